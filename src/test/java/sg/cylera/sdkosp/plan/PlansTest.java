package sg.cylera.sdkosp.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.SdkTestBase;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.ui.CyleraAllPlanFragment;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKCreateDayPlanActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKNewItineraryActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanMapActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKViewListActivity;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanListFragment;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanMapFragment;

/** Jobs D1-D9: the all-plans fragment, the plan form, auto-generate, the plan screen, the view list, today's plan, delete. */
public class PlansTest extends SdkTestBase {

    /** Each test runs at about 06:00 local time (backend too), so this morning's slot is still ahead. */
    @Rule
    public final ExternalResource sixInTheMorning = new ExternalResource() {
        private TimeZone before;

        @Override
        protected void before() {
            before = TimeZone.getDefault();
            int offset = Math.floorMod(6 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        }

        @Override
        protected void after() {
            TimeZone.setDefault(before);
        }
    };

    static List<CyleraPlanResult> plansOnBackend(String userId) {
        try {
            return CyleraSDKApplication.apiService.getAllPlans(userId).execute().body().itineraries;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text view showing the text under the view, or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void dump(View v, String in) {
        System.out.println("DUMP" + in + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }

    /** Clicks the nearest view, from this one up, that listens to clicks. */
    static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static void pressOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Fills the form as a user does: a title, today from the date picker, the morning slot, the first budget. */
    static void fillForm(Activity form, String title) {
        ((TextView) form.findViewById(R.id.et_title)).setText(title);
        form.findViewById(R.id.et_time).performClick();
        pressOk();
        form.findViewById(R.id.et_budget).performClick();
        pressOk();
    }

    private Activity hostAllPlans(String userId) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CyleraAllPlanFragment fragment = new CyleraAllPlanFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void aPlanCreatedForThisMorningIsListedAndOpensOnThePlanScreen() throws Exception {
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        CyleraSDK.SignIn("u1");
        Activity host = hostAllPlans("u1");
        View list = host.findViewById(android.R.id.content);
        waitFor("the empty list", () -> host.findViewById(R.id.card_create_plan).isShown());
        host.findViewById(R.id.card_create_plan).performClick();
        Activity form = open(CyleraSDKNewItineraryActivity.class, shadowOf(app).getNextStartedActivity());
        fillForm(form, "Morning out");
        form.findViewById(R.id.btn_create_plan).performClick();
        waitFor("the plan screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity planScreen = open(CyleraSDKPlanMapActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("Morning out", ((TextView) planScreen.findViewById(R.id.tv_title)).getText().toString());
        CyleraPlanResult saved = plansOnBackend("u1").get(0);
        assertEquals("half_day_morning", saved.trip_type);

        waitFor("the plan in the list", () -> withText(list, "Morning out") != null);
        click(withText(list, "Morning out"));
        Intent row = shadowOf(app).getNextStartedActivity();
        Activity opened = open(CyleraSDKPlanMapActivity.class, row);
        assertEquals(saved.id, ((CyleraPlanResult) row.getBundleExtra("data").getParcelable("plan_data")).id);
        assertEquals("Morning out", ((TextView) opened.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A signed-in user's plan form, opened by the manager from a host screen. */
    private Activity openForm(String userId) {
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        CyleraSDK.SignIn(userId);
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CyleraSDK.getSDKManager().startCyleraCreatePlan(host, userId);
        return open(CyleraSDKNewItineraryActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /** A plan of the user's on the backend, this morning, with those places. */
    static CyleraPlanResult planOnBackend(String userId, int... placeIds) throws Exception {
        CyleraPlan plan = new CyleraPlan();
        plan.name = "Island day";
        plan.user_id = userId;
        plan.budget = 150f;
        plan.trip_type = "half_day_morning";
        String day = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        plan.start_time = CyleraSDKUtil.formatServerTime(at.parse(day + "09:30").getTime());
        plan.leave_time = CyleraSDKUtil.formatServerTime(at.parse(day + "12:00").getTime());
        plan.place_ids = placeIds;
        plan.start_place_id = placeIds[0];
        JsonObject body = new JsonObject();
        body.add("itinerary", new Gson().toJsonTree(plan));
        return CyleraSDKApplication.apiService.planCreate(RequestBody.create(MediaType.parse("application/json"), body.toString())).execute().body().itinerary;
    }

    static int[] placeIds(String userId) {
        return plansOnBackend(userId).get(0).places.stream().mapToInt(p -> p.id).toArray();
    }

    /** The plan screen as a row of the all-plans list opens it. */
    private CyleraSDKPlanMapActivity openPlanScreen(CyleraPlanResult plan) {
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        CyleraSDK.SignIn(plan.user_id);
        Bundle data = new Bundle();
        data.putInt("plan_mode", 1);
        data.putParcelable("plan_data", plan);
        data.putString("userId", plan.user_id);
        CyleraSDKPlanMapActivity screen = Robolectric.buildActivity(CyleraSDKPlanMapActivity.class, new Intent(app, CyleraSDKPlanMapActivity.class).putExtra("data", data)).setup().get();
        waitFor("the plan on the map", () -> screen.mapFragment.planManager != null && !screen.mapFragment.layerIds.isEmpty()
                && screen.mapFragment.planManager.planList.size() == plan.places.size());
        return screen;
    }

    static View listTab(CyleraSDKPlanMapActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof CyleraCreatePlanListFragment) return f.getView();
        throw new AssertionError("no list tab");
    }

    @Test
    public void autoGenerateWithAThemeGivesAPlanOfThatThemesPlaces() throws Exception {
        Activity form = openForm("u1");
        fillForm(form, "Nature morning");
        form.findViewById(R.id.btn_auto_plan).performClick();
        Activity themes = open(CyleraSDKCreateDayPlanActivity.class, shadowOf(app).getNextStartedActivity());
        View screen = themes.findViewById(android.R.id.content);
        waitFor("the themes", () -> withText(screen, "Nature Escape") != null);
        click(withText(screen, "Nature Escape"));
        themes.findViewById(R.id.btn_manual_generation).performClick();
        waitFor("the plan screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity planScreen = open(CyleraSDKPlanMapActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("Nature morning", ((TextView) planScreen.findViewById(R.id.tv_title)).getText().toString());
        List<CyleraPlace> places = plansOnBackend("u1").get(0).places;
        assertFalse(places.isEmpty());
        for (CyleraPlace place : places) {
            assertTrue(place.name, place.themes.stream().anyMatch(t -> t.id == 1));
        }
    }

    @Test
    public void placesAddedFromTheMapAndFromTheViewListAreSaved() throws Exception {
        CyleraSDKPlanMapActivity screen = openPlanScreen(planOnBackend("u1", 1, 2));
        CyleraCreatePlanMapFragment map = screen.mapFragment;
        CyleraPlace kiteHill = CyleraPlaceUtil.getPlaceById(4);
        LatLng at = new LatLng(kiteHill.lat, kiteHill.lng);
        map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 19));
        PointF p = map.map.getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idleFor(100);
        assertEquals("Kite Hill Lookout", map.binding.tvName.getText().toString());
        map.binding.cardAdd.performClick();
        waitFor("the place from the map on the backend", () -> Arrays.equals(new int[]{1, 2, 4}, placeIds("u1")));

        waitFor("the saved plan on the map", () -> map.planManager.planList.size() == 3);
        listTab(screen).findViewById(R.id.frame_add).performClick();
        Activity viewList = open(CyleraSDKViewListActivity.class, shadowOf(app).getNextStartedActivity());
        View list = viewList.findViewById(android.R.id.content);
        waitFor("the places to add", () -> withText(list, "Butterfly Glasshouse") != null);
        View row = withText(list, "Butterfly Glasshouse");
        while (row.findViewById(R.id.card_Add) == null) row = (View) row.getParent();
        row.findViewById(R.id.card_Add).performClick();
        waitFor("the place from the view list on the backend", () -> Arrays.equals(new int[]{1, 2, 4, 6}, placeIds("u1")));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aDragReordersThePlanAndIsSaved() throws Exception {
        CyleraSDKPlanMapActivity screen = openPlanScreen(planOnBackend("u1", 1, 2, 7));
        RecyclerView rows = listTab(screen).findViewById(R.id.recyclerview);
        waitFor("the rows", () -> rows.getChildCount() >= 2);
        View first = rows.getChildAt(0), last = rows.getChildAt(1);
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        float to = y + first.getHeight() + 10;
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("the new order on the backend", () -> Arrays.equals(new int[]{2, 1, 7}, placeIds("u1")));
    }
}
