/*
 * Runs end-to-end Robolectric tests of the plan screens against a backend, reached through the
 * synchronous calls of CyleraSDKApplication.apiService. Helpers seed a plan with planOnBackend.
 * Tests then open screens through open, which copies each started Intent through a Parcel and
 * records the controller, and drive them with withText, rowOf, pressOk and fillForm. Results are
 * read back with plansOnBackend and placeIds, usually inside the base class's waitFor. A rule
 * gives each test a new default EventBus and a local clock near 06:00 and restores the time zone
 * afterwards. closeScreens then destroys every opened screen in reverse order.
 */
package sg.cylera.sdkosp.plan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.maps.MapView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.SdkTestBase;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.ui.CyleraAllPlanFragment;
import sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment;
import sg.cylera.sdkosp.tool.CyleraCategoryUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKNavigationActivity;
import sg.cylera.sdkosp.ui.activity.CyleraTodayPlanActivity;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.plan.CyleraAddToPlanActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKCreateDayPlanActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKCreatePlanListActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKNewItineraryActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanMapActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKViewListActivity;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanListFragment;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanMapFragment;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraPlanFragment;

/** The all-plans fragment, the plan form, auto-generate, the plan screen, the view list, today's plan, delete. */
public class PlansTest extends SdkTestBase {

    /**
     * Each test runs at about 06:00 local time (backend too), so this morning's slot is still ahead;
     * and on a fresh event bus, since a delivery that an earlier test left on the main looper (which
     * Robolectric empties between tests) would keep the bus from posting to the main thread again.
     */
    @Rule
    public final ExternalResource morningOnAFreshBus = new ExternalResource() {
        // The default zone seen before the test, kept so that after() can put it back.
        private TimeZone before;

        // Clearing the static field makes the next EventBus.getDefault() build a new bus; set
        // takes null as its target because the field is static.
        @Override
        protected void before() throws Exception {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            before = TimeZone.getDefault();
            // Picks an hour offset in -12..+11 that moves the current UTC hour to 6 while the
            // minutes stay as in UTC. For example, at 20:xx UTC it computes 6-20+12 = -2, floorMod
            // gives 22, and 22-12 = 10, so GMT+10 reads 06:xx the next day. At 18:xx UTC it gives
            // 0-12 = -12, which also reads 06:xx.
            int offset = Math.floorMod(6 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
            // %+03d writes a sign and pads to two digits, so an offset of 3 gives "GMT+03:00" and
            // -12 gives "GMT-12:00".
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        }

        // Restores the zone that was saved, so a later test class does not inherit the shifted
        // clock.
        @Override
        protected void after() {
            TimeZone.setDefault(before);
        }
    };

    /**
     * Reads the user's plans with a blocking call. The checked IOException is rethrown unchecked,
     * so callers, including the lambdas passed to waitFor, need not declare it.
     */
    static List<CyleraPlanResult> plansOnBackend(String userId) {
        try {
            return CyleraSDKApplication.apiService.getAllPlans(userId).execute().body().itineraries;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every screen opened through open is added here, so that closeScreens can tear it down after
     * the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Closes the screens, so that they leave the event bus before the next test. */
    @After
    public void closeScreens() {
        // Walks the list backwards so the last screen opened is closed first, as a back stack
        // unwinds. Each screen goes through pause, stop and destroy in that order.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
    }

    /** Opens the started screen with its Intent copied through a Parcel, as the system hands it over. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the app started a screen other than the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Writing the Intent and reading it back from position 0 makes every extra go through its
        // Parcelable or Parcel form. A Parcelable that does not round-trip shows up here, as it
        // would between processes.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // setup() takes the new screen through create, start and resume, so its views exist when
        // open returns. The Parcel is recycled only after the copy has been made.
        ActivityController<T> screen = Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup();
        parcel.recycle();
        screens.add(screen);
        return screen.get();
    }

    /** The text view showing the text under the view, or null. */
    static View withText(View view, String text) {
        // Searches depth first and returns the first view in layout order whose whole text equals
        // the given text; partial matches do not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (or the info window) holding the view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof MapView)) view = (View) view.getParent();
        // The loop climbs parents until the next parent is a RecyclerView or a MapView, so the
        // view returned is that container's direct child. The view passed in must lie under one of
        // the two.
        return view;
    }

    /**
     * Presses the positive button of the latest dialog. The AppCompat AlertDialog is handled
     * first; the framework branch covers dialogs such as TimePickerDialog, which extend
     * android.app.AlertDialog.
     */
    static void pressOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work posted by the click, such as a dismiss or a request,
        // runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form as a user does: a title, today from the date picker, the morning slot, the first budget. */
    static void fillForm(Activity form, String title) {
        ((TextView) form.findViewById(R.id.et_title)).setText(title);
        // Pressing OK straight away accepts whatever the picker shows, which is how the form ends
        // up with today's date.
        form.findViewById(R.id.et_time).performClick();
        pressOk();
        // The budget dialog is also accepted unchanged, so its first choice is kept.
        form.findViewById(R.id.et_budget).performClick();
        pressOk();
    }

    /**
     * Hosts the all-plans fragment in a plain AppCompatActivity, passing the user id under
     * "userId". commitNow makes the fragment's views exist when this returns.
     */
    private Activity hostAllPlans(String userId) {
        AppCompatActivity host = open(AppCompatActivity.class, new Intent(app, AppCompatActivity.class));
        CyleraAllPlanFragment fragment = new CyleraAllPlanFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Creates a plan from the empty all-plans list through the form, then checks that it appears
     * in the list and that its row opens the plan screen with the same plan.
     */
    @Test
    public void aPlanCreatedForThisMorningIsListedAndOpensOnThePlanScreen() throws Exception {
        signIn("u1");
        Activity host = hostAllPlans("u1");
        View list = host.findViewById(android.R.id.content);
        waitFor("the empty list", () -> host.findViewById(R.id.card_create_plan).isShown());
        host.findViewById(R.id.card_create_plan).performClick();
        Activity form = open(CyleraSDKNewItineraryActivity.class, shadowOf(app).getNextStartedActivity());
        fillForm(form, "Morning out");
        form.findViewById(R.id.btn_create_plan).performClick();
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity below
        // still receives it.
        waitFor("the plan screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity planScreen = open(CyleraSDKPlanMapActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("Morning out", ((TextView) planScreen.findViewById(R.id.tv_title)).getText().toString());
        // The first plan the backend returns for u1 is taken as the one the form just created. Its
        // trip type shows that the morning slot was chosen.
        CyleraPlanResult saved = plansOnBackend("u1").get(0);
        assertEquals("half_day_morning", saved.trip_type);

        waitFor("the plan in the list", () -> withText(list, "Morning out") != null);
        click(withText(list, "Morning out"));
        Intent row = shadowOf(app).getNextStartedActivity();
        Activity opened = open(CyleraSDKPlanMapActivity.class, row);
        // A row hands the plan over inside a "data" Bundle under "plan_data", the same shape
        // openPlanScreen builds by hand.
        assertEquals(saved.id, ((CyleraPlanResult) row.getBundleExtra("data").getParcelable("plan_data")).id);
        assertEquals("Morning out", ((TextView) opened.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Replaces the all-plans fragment in the host, then checks that the host's fragment manager
     * holds no CyleraPlanFragment afterwards.
     */
    @Test
    public void theAllPlansTabsGoWithTheFragmentWhenTheHostReplacesIt() {
        signIn("u1");
        AppCompatActivity host = (AppCompatActivity) hostAllPlans("u1");
        // The recyclerview appears only once the fragment has built its tabs, so the replace below
        // happens after they exist.
        waitFor("the tabs", () -> host.findViewById(R.id.recyclerview) != null);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).commitNow();
        assertTrue(host.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CyleraPlanFragment));
    }

    /** The host signs the user in once the session has the places. */
    static void signIn(String userId) {
        // SignIn is called only after the session's places have loaded, as a host would do.
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        CyleraSDK.SignIn(userId);
    }

    /** A signed-in user's plan form, opened by the manager from a host screen. */
    private Activity openForm(String userId) {
        // The form is started by the SDK manager from a host screen, so it receives whatever
        // extras the manager adds.
        signIn(userId);
        Activity host = open(AppCompatActivity.class, new Intent(app, AppCompatActivity.class));
        CyleraSDK.getSDKManager().startCyleraCreatePlan(host, userId);
        return open(CyleraSDKNewItineraryActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /** A plan of the user's on the backend, this morning, with those places. */
    static CyleraPlanResult planOnBackend(String userId, int... placeIds) throws Exception {
        // Builds a half-day morning plan for the user and creates it on the backend directly,
        // without any screen.
        CyleraPlan plan = new CyleraPlan();
        plan.name = "Island day";
        plan.user_id = userId;
        plan.budget = 150f;
        plan.trip_type = "half_day_morning";
        // The date keeps a trailing space, so day + "09:30" parses with the "yyyy-MM-dd HH:mm"
        // pattern. Both times use the default zone, which the rule puts near 06:00, so the slot is
        // still ahead.
        String day = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        plan.start_time = CyleraSDKUtil.formatServerTime(at.parse(day + "09:30").getTime());
        plan.leave_time = CyleraSDKUtil.formatServerTime(at.parse(day + "12:00").getTime());
        plan.place_ids = placeIds;
        // The first id becomes the start place, so at least one place id must be passed or the
        // array index fails.
        plan.start_place_id = placeIds[0];
        JsonObject body = new JsonObject();
        // The plan is sent wrapped under an "itinerary" key, and the created itinerary is read
        // back from the reply.
        body.add("itinerary", new Gson().toJsonTree(plan));
        return CyleraSDKApplication.apiService.planCreate(RequestBody.create(MediaType.parse("application/json"), body.toString())).execute().body().itinerary;
    }

    static int[] placeIds(String userId) {
        // Returns the place ids in the order the backend lists them, which is what the order
        // checks compare against.
        return plansOnBackend(userId).get(0).places.stream().mapToInt(p -> p.id).toArray();
    }

    /** The plan screen as a row of the all-plans list opens it. */
    private CyleraSDKPlanMapActivity openPlanScreen(CyleraPlanResult plan) {
        // Opens the plan screen the way a list row does: mode 1, the plan under "plan_data", and
        // the user id, all inside a "data" Bundle.
        signIn(plan.user_id);
        Bundle data = new Bundle();
        data.putInt("plan_mode", 1);
        data.putParcelable("plan_data", plan);
        data.putString("userId", plan.user_id);
        CyleraSDKPlanMapActivity screen = open(CyleraSDKPlanMapActivity.class, new Intent(app, CyleraSDKPlanMapActivity.class).putExtra("data", data));
        // The screen counts as ready once the map has its plan manager, at least one layer, and
        // one plan entry for each of the plan's places.
        waitFor("the plan on the map", () -> screen.mapFragment.planManager != null && !screen.mapFragment.layerIds.isEmpty()
                && screen.mapFragment.planManager.planList.size() == plan.places.size());
        // the user allows the location prompt the map shows
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // An int array of zeros means every permission is PERMISSION_GRANTED, which is 0, so the
        // screen sees a full grant.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return screen;
    }

    static View listTab(CyleraSDKPlanMapActivity screen) {
        // Returns the view of the first CyleraCreatePlanListFragment in the plan screen. The test
        // fails if the screen has none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof CyleraCreatePlanListFragment) return f.getView();
        throw new AssertionError("no list tab");
    }

    /** Taps the place on the map, zoomed in so that it alone lies under the finger; returns its info window. */
    static View tapOnTheMap(CyleraCreatePlanMapFragment map, int placeId) {
        // tapPlace is a base-class helper. The idles before and after it give the map time to
        // settle and to open the info window.
        idleFor(300); // the map settles after its last update
        CyleraPlace place = CyleraPlaceUtil.getPlaceById(placeId);
        tapPlace(map, place);
        idleFor(100);
        // The place's name inside the map view belongs to its info window, and rowOf climbs from
        // that text to the window's root under the MapView.
        return rowOf(withText(map.mapView, place.name));
    }

    /** Taps the place on the map, then the add button of its card. */
    static void addFromTheMap(CyleraCreatePlanMapFragment map, int placeId) {
        tapOnTheMap(map, placeId);
        // Checks that the card now names the tapped place, so the add below acts on the intended
        // place.
        assertEquals(CyleraPlaceUtil.getPlaceById(placeId).name, map.binding.tvName.getText().toString());
        map.binding.cardAdd.performClick();
    }

    /** Long-presses the first row and drags it down over the second, as a finger does. */
    static void dragFirstRowDownOne(RecyclerView rows) {
        // Moves the first row below the second, so a list [a, b, c] becomes [b, a, c].
        dragFirstRowDown(rows, 1);
    }

    /** Long-presses the first row and drags it down past that many rows, as a finger does. */
    static void dragFirstRowDown(RecyclerView rows, int by) {
        // Waits until at least by+1 rows are laid out, so that the drag has rows to pass.
        waitFor("the rows", () -> rows.getChildCount() > by);
        View first = rows.getChildAt(0);
        // The drag ends 10px below the centre of the row it must pass. With rows 100px tall
        // starting at 0 and by = 1, it runs from y = 50 to 50 + 100 + 10 = 160.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f, to = y + by * first.getHeight() + 10;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger down past the long-press timeout turns the touch into a drag before
        // any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten moves, each with 20ms of idle time, move the finger in equal steps. For the example
        // above, each step is 11px.
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        // Lets the drop settle and any save it triggers start before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Fills the form, auto-generates a plan from the "Nature Escape" theme, and checks that every
     * saved place carries theme id 1. It then checks that cancelling on the plan screen closes
     * both the form and the theme screen.
     */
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
            // The place name is used as the failure message, so a failure names the place that
            // lacks the theme.
            assertTrue(place.name, place.themes.stream().anyMatch(t -> t.id == 1));
        }
        planScreen.findViewById(R.id.tv_Cancel).performClick();
        assertTrue(form.isFinishing() && themes.isFinishing());
    }

    /**
     * Adds place 4 from the map and then "Butterfly Glasshouse" from the view list, and checks
     * each addition on the backend in turn.
     */
    @Test
    public void placesAddedFromTheMapAndFromTheViewListAreSaved() throws Exception {
        CyleraSDKPlanMapActivity screen = openPlanScreen(planOnBackend("u1", 1, 2));
        addFromTheMap(screen.mapFragment, 4);
        // Each addition is appended, so the backend order grows from [1, 2] to [1, 2, 4].
        waitFor("the place from the map on the backend", () -> Arrays.equals(new int[]{1, 2, 4}, placeIds("u1")));

        RecyclerView rows = listTab(screen).findViewById(R.id.recyclerview);
        // The list tab must reach three rows before its add button is used, so it reflects the map
        // addition.
        waitFor("the place in the list tab", () -> rows.getAdapter().getItemCount() == 3);
        listTab(screen).findViewById(R.id.frame_add).performClick();
        Activity viewList = open(CyleraSDKViewListActivity.class, shadowOf(app).getNextStartedActivity());
        View list = viewList.findViewById(android.R.id.content);
        waitFor("the places to add", () -> withText(list, "Butterfly Glasshouse") != null);
        rowOf(withText(list, "Butterfly Glasshouse")).findViewById(R.id.card_Add).performClick();
        // The view-list pick is appended after place 4, giving [1, 2, 4, 6].
        waitFor("the place from the view list on the backend", () -> Arrays.equals(new int[]{1, 2, 4, 6}, placeIds("u1")));
    }

    /**
     * A 1000dp-tall screen lets every row be laid out, so getChildAt and the drag can reach the
     * rows. Dragging place 1 below place 2 must save [2, 1, 7].
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aDragReordersThePlanAndIsSaved() throws Exception {
        CyleraSDKPlanMapActivity screen = openPlanScreen(planOnBackend("u1", 1, 2, 7));
        dragFirstRowDownOne(listTab(screen).findViewById(R.id.recyclerview));
        waitFor("the new order on the backend", () -> Arrays.equals(new int[]{2, 1, 7}, placeIds("u1")));
    }

    /**
     * Deletes the plan on the backend first, so the screen's delete of a place is refused. Then
     * checks that the first row's delete prompt still names that row's own place.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aDeleteTheBackendRefusesLeavesEachListRowOnItsPlace() throws Exception {
        CyleraPlanResult plan = planOnBackend("u1", 1, 2, 7);
        CyleraSDKPlanMapActivity screen = openPlanScreen(plan);
        RecyclerView rows = listTab(screen).findViewById(R.id.recyclerview);
        waitFor("the rows", () -> rows.getChildCount() == 3);
        CyleraSDKApplication.apiService.deletePlan(plan.id, "u1").execute(); // deleted on another device
        // Only toasts shown after this count are taken as the refusal.
        int toasts = ShadowToast.shownToastCount();
        rows.getChildAt(0).findViewById(R.id.frame_delete).performClick();
        pressOk();
        waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        idleFor(300);
        // The row is fetched again after the refusal, because the list may have rebound its views.
        View row = rows.getChildAt(0);
        row.findViewById(R.id.frame_delete).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.cylera_sure_to_remove, ((TextView) row.findViewById(R.id.tv_name)).getText()), message.getText().toString());
    }

    /**
     * Deletes a plan through the row's action menu and checks that it is gone from the list, from
     * the backend and from the local user store.
     */
    @Test
    public void deleteRemovesThePlanFromTheListTheStoreAndTheBackend() throws Exception {
        planOnBackend("u1", 1);
        signIn("u1");
        View list = hostAllPlans("u1").findViewById(android.R.id.content);
        waitFor("the plan in the list", () -> withText(list, "Island day") != null);
        // Each ticket reply rebinds the row, maybe into another view, so the row is looked up anew.
        waitFor("the ticket mark", () -> withText(list, "Island day") != null
                && rowOf(withText(list, "Island day")).findViewById(R.id.iv_ticket).isShown());
        View row = rowOf(withText(list, "Island day"));
        row.findViewById(R.id.iv_Action).performClick();
        View actions = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup's content is measured at 480px wide and laid out by hand, so its items have
        // sizes before one is clicked.
        actions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        actions.layout(0, 0, actions.getMeasuredWidth(), actions.getMeasuredHeight());
        click(withText(actions, app.getString(R.string.cylera_remove)));
        pressOk();
        waitFor("the plan gone", () -> withText(list, "Island day") == null && plansOnBackend("u1").isEmpty());
        // CyleraUserUtil's copy of u1's plans must be empty as well, not only the list and the
        // backend.
        assertTrue(CyleraUserUtil.getUserPlans("u1").isEmpty());
    }

    /** Today's plan as the card of the map fragment a host embeds opens it. */
    private CyleraTodayPlanActivity openTodaysPlan() {
        signIn("u1");
        waitFor("u1's plans", () -> CyleraUserUtil.getUserPlans("u1") != null && !CyleraUserUtil.getUserPlans("u1").isEmpty());
        AppCompatActivity host = open(AppCompatActivity.class, new Intent(app, AppCompatActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CyleraSDKMapFragment()).commitNow();
        View card = host.findViewById(R.id.card_plan);
        waitFor("today's plan card", card::isShown);
        card.performClick();
        return open(CyleraTodayPlanActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Opens today's plan from the map card, starts navigation to the next place, marks it visited,
     * and checks that the backend's next place moves on to place 2.
     */
    @Test
    public void todaysPlanOpensFromTheMapAndAPlaceMarkedVisitedReachesTheBackend() throws Exception {
        CyleraPlanResult plan = planOnBackend("u1", 1, 2);
        CyleraTodayPlanActivity today = openTodaysPlan();
        TextView next = today.findViewById(R.id.tv_next_name);
        waitFor("the plan", () -> "Cloudridge Observation Tower".equals(next.getText().toString()));
        assertEquals("Island day", ((TextView) today.findViewById(R.id.tv_plan_name)).getText().toString());
        // A one-second idle lets the screen finish loading before its buttons are pressed.
        idleFor(1000);
        today.findViewById(R.id.linear_go).performClick();
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals(CyleraSDKNavigationActivity.class.getName(), navigation.getComponent().getClassName());
        // The navigation target must be the plan's first place, whose level-one id is "1".
        assertEquals("1", ((CyleraIndex) navigation.getParcelableExtra("end")).getLevelOneId());
        today.findViewById(R.id.frame_visited).performClick();
        waitFor("the next place", () -> "Tidewater Aquarium".equals(next.getText().toString()));
        assertEquals(2, CyleraSDKApplication.apiService.getPlan(plan.id).execute().body().itinerary.next_place.id);
    }

    /**
     * Presses create after each step of filling the form and checks that each missing field gives
     * its own toast. The order is title, then date, then budget, and finally custom times set out
     * of order. Nothing may reach the backend.
     */
    @Test
    public void theFormRefusesAMissingTitleDateOrBudgetAndTimesOutOfOrderWithTheirMessages() {
        Activity form = openForm("u1");
        View create = form.findViewById(R.id.btn_create_plan);
        create.performClick();
        assertEquals(app.getString(R.string.cylera_title_cant_be_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_title)).setText("Morning out");
        create.performClick();
        assertEquals(app.getString(R.string.cylera_arrval_time_need), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.et_time).performClick();
        pressOk();
        create.performClick();
        assertEquals(app.getString(R.string.cylera_budget_needed), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.et_budget).performClick();
        pressOk();
        ((CompoundButton) form.findViewById(R.id.switch_view)).setChecked(true);
        // With switch_view checked, the form takes explicit arrival and leave times. Setting 11:00
        // to arrive and 10:00 to leave gives a start after the end.
        form.findViewById(R.id.et_arrival_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(11, 0);
        pressOk();
        form.findViewById(R.id.et_leave_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(10, 0);
        pressOk();
        create.performClick();
        assertEquals(app.getString(R.string.cylera_starttime_bigger_endtime), ShadowToast.getTextOfLatestToast());
        // The idle gives any request a stray create might have sent time to land before the
        // backend is checked for no plans.
        idleFor(300);
        assertTrue(plansOnBackend("u1").isEmpty());
    }

    /**
     * Checks that sharing sends the plan code in its text. Then edits the title and the half-day
     * slot through the form and checks that both are saved and that the plan screen's title
     * follows.
     */
    @Test
    public void thePlanScreenSharesThePlanCodeAndItsEditSavesThePlan() throws Exception {
        CyleraPlanResult plan = planOnBackend("u1", 1);
        CyleraSDKPlanMapActivity screen = openPlanScreen(plan);
        screen.findViewById(R.id.linear_share).performClick();
        // The started Intent is a chooser; the share Intent itself is carried in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.cylera_share_text, plan.id), share.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.linear_more).performClick();
        Activity form = open(CyleraSDKNewItineraryActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("Island day", ((TextView) form.findViewById(R.id.et_title)).getText().toString());
        ((TextView) form.findViewById(R.id.et_title)).setText("Island afternoon");
        form.findViewById(R.id.tv_afternoon).performClick();
        form.findViewById(R.id.btn_save).performClick();
        waitFor("the saved plan", () -> form.isFinishing());
        CyleraPlanResult saved = plansOnBackend("u1").get(0);
        assertEquals("Island afternoon", saved.name);
        assertEquals("half_day_afternoon", saved.trip_type);
        assertEquals("Island afternoon", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Leaving a plan that holds place 4 and place 2 first shows a prompt. Only after OK does the
     * screen pass the booking listener the index for place 2 and finish.
     */
    @Test
    public void leavingAPlanWithATicketedPlaceWaitsForTheBookingAnswer() throws Exception {
        // Clears the screen's static last plan, so a value left by another test cannot change what
        // leaving the screen does.
        CyleraSDKPlanMapActivity.lastPlanResult = null; // no plan left yet in this run
        List<CyleraIndex> booked = new ArrayList<>();
        CyleraSDK.getSDKManager().getFunction().setMyPlanBookNowListener(booked::addAll);
        CyleraSDKPlanMapActivity screen = openPlanScreen(planOnBackend("u1", 4, 2));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        pressOk();
        assertEquals("2", booked.get(0).getLevelOneId());
        assertTrue(screen.isFinishing());
    }

    /**
     * Opens add-to-plan with the place's CyleraIndex under "cyleraIndex" and the user id, as a
     * caller of that screen passes them.
     */
    private Activity openAddToPlan(int placeId) {
        signIn("u1");
        Intent intent = new Intent(app, CyleraAddToPlanActivity.class).putExtra("cyleraIndex", CyleraPlaceUtil.getPlaceById(placeId).convertToCyleraIndex()).putExtra("userId", "u1");
        return open(CyleraAddToPlanActivity.class, intent);
    }

    /**
     * Picks the user's existing plan on the add-to-plan screen and checks that the place joins it.
     * The check compares sets, so the order of the two ids does not matter. It then checks that
     * the congratulations dialog's OK closes the screen.
     */
    @Test
    public void addToPlanPutsTheIndexPlacesIntoThePickedPlan() throws Exception {
        planOnBackend("u1", 1);
        Activity screen = openAddToPlan(2);
        View content = screen.findViewById(android.R.id.content);
        waitFor("the user's plans", () -> withText(content, "Island day") != null);
        click(withText(content, "Island day"));
        waitFor("the place in the plan on the backend", () -> placeIds("u1").length == 2);
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), Arrays.stream(placeIds("u1")).boxed().collect(Collectors.toSet()));
        waitFor("the congratulations", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        pressOk();
        assertTrue(screen.isFinishing());
    }

    /**
     * With no plan to pick, add-to-plan leads to the form. The plan created there must hold just
     * the passed place, and the success popup's done button must close the form.
     */
    @Test
    public void addToPlanWithNoPlanCreatesOneHoldingTheIndexPlaces() throws Exception {
        Activity screen = openAddToPlan(2);
        waitFor("the empty card", () -> screen.findViewById(R.id.cardview_empty_plan).isShown());
        screen.findViewById(R.id.card_create_plan1).performClick();
        Activity form = open(CyleraSDKNewItineraryActivity.class, shadowOf(app).getNextStartedActivity());
        fillForm(form, "Aquarium morning");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("the plan on the backend", () -> !plansOnBackend("u1").isEmpty());
        assertArrayEquals(new int[]{2}, placeIds("u1"));
        waitFor("the success popup", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.card_done).performClick();
        assertTrue(form.isFinishing());
    }

    /**
     * Optimising [1, 7, 2] must save [1, 2, 7] and show place 2 second on the map. Adding place 4
     * then raises the time warning, whose OK must remove warning 1 from the plan on the backend.
     */
    @Test
    public void optimiseOrdersThePlanByDistanceAndDontRemindIgnoresTheWarningOnTheBackend() throws Exception {
        CyleraPlanResult plan = planOnBackend("u1", 1, 7, 2);
        CyleraSDKPlanMapActivity screen = openPlanScreen(plan);
        screen.mapFragment.binding.planBottom.frameOptimize.performClick();
        waitFor("the optimised order on the backend", () -> Arrays.equals(new int[]{1, 2, 7}, placeIds("u1")));
        waitFor("the optimised plan on the map", () -> screen.mapFragment.planManager.planList.get(1).id == 2);
        addFromTheMap(screen.mapFragment, 4);
        waitFor("the time warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        pressOk();
        waitFor("the warning ignored on the backend", () -> plansOnBackend("u1").get(0).warnings.stream().noneMatch(w -> w.id == 1));
    }

    /**
     * After the time warning (id 1) has been ignored, adding place 17 raises the budget warning.
     * Its OK must clear warning 2, so the ignore follows the warning on screen rather than the
     * earlier one.
     */
    @Test
    public void dontRemindIgnoresTheWarningShownNotAnEarlierOne() throws Exception {
        CyleraSDKPlanMapActivity screen = openPlanScreen(planOnBackend("u1", 1, 7, 2));
        addFromTheMap(screen.mapFragment, 4);
        waitFor("the time warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        pressOk();
        waitFor("the time warning ignored on the backend", () -> plansOnBackend("u1").get(0).warnings.stream().noneMatch(w -> w.id == 1));
        addFromTheMap(screen.mapFragment, 17);
        waitFor("the budget warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        pressOk();
        waitFor("the budget warning ignored on the backend", () -> plansOnBackend("u1").get(0).warnings.stream().noneMatch(w -> w.id == 2));
    }

    /**
     * Adding the event from the view list first shows an alert, and its OK saves the event as
     * place 20. Tapping the show-on-map link of another place closes the list, and its result
     * selects that place on the plan screen.
     */
    @Test
    public void theViewListAlertsForAnOutOfDateEventAndShowsAPlaceOnTheMap() throws Exception {
        CyleraSDKPlanMapActivity screen = openPlanScreen(planOnBackend("u1", 1));
        screen.mapFragment.binding.layoutHeader.etSearch.performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        Activity viewList = open(CyleraSDKViewListActivity.class, search);
        View list = viewList.findViewById(android.R.id.content);
        waitFor("the places", () -> withText(list, "Beach Music Weekend") != null);
        rowOf(withText(list, "Beach Music Weekend")).findViewById(R.id.card_Add).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pressOk();
        waitFor("the event on the backend", () -> Arrays.equals(new int[]{1, 20}, placeIds("u1")));
        assertEquals(app.getString(R.string.cylera_selected_places, 2), ((TextView) viewList.findViewById(R.id.tv_selected)).getText().toString());
        TextView showOnMap = rowOf(withText(list, "Butterfly Glasshouse")).findViewById(R.id.tv_onmap);
        ((Spanned) showOnMap.getText()).getSpans(0, showOnMap.length(), ClickableSpan.class)[0].onClick(showOnMap);
        assertTrue(viewList.isFinishing());
        // Hands the view list's result to the plan screen as if the system returned it for the
        // search Intent.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, shadowOf(viewList).getResultIntent());
        idleFor(100);
        assertEquals("Butterfly Glasshouse", screen.mapFragment.binding.tvName.getText().toString());
        assertTrue(screen.mapFragment.binding.bottomMarkerView.isShown());
    }

    /**
     * After a place is shown from the view list, a new location fix six seconds later must leave
     * the camera on that place instead of following the user.
     */
    @Test
    public void aPlaceShownFromTheViewListStaysInViewAsTheUserMoves() throws Exception {
        CyleraSDKPlanMapActivity screen = openPlanScreen(planOnBackend("u1", 1));
        // reportFix is a base-class helper that feeds a location fix at the given coordinates and
        // elapsed-realtime nanoseconds.
        reportFix(1.2648, 103.8225, SystemClock.elapsedRealtimeNanos());
        idleFor(300);
        screen.mapFragment.binding.layoutHeader.etSearch.performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        Activity viewList = open(CyleraSDKViewListActivity.class, search);
        View list = viewList.findViewById(android.R.id.content);
        waitFor("the places", () -> withText(list, "Butterfly Glasshouse") != null);
        TextView showOnMap = rowOf(withText(list, "Butterfly Glasshouse")).findViewById(R.id.tv_onmap);
        ((Spanned) showOnMap.getText()).getSpans(0, showOnMap.length(), ClickableSpan.class)[0].onClick(showOnMap);
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, shadowOf(viewList).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the camera's move to the place
        // The second fix is stamped 6_000_000_000 ns, or six seconds, after the current elapsed
        // time, so it reads as a later fix.
        reportFix(1.2650, 103.8227, SystemClock.elapsedRealtimeNanos() + 6_000_000_000L);
        idleFor(300);
        CyleraPlace place = CyleraPlaceUtil.getPlaceByName("Butterfly Glasshouse");
        // The camera target must match the place within 1e-6 degrees in both latitude and
        // longitude.
        assertEquals(place.lat, screen.mapFragment.map.getCameraPosition().target.getLatitude(), 1e-6);
        assertEquals(place.lng, screen.mapFragment.map.getCameraPosition().target.getLongitude(), 1e-6);
    }

    /**
     * On today's plan, deleting the first of [1, 2, 7] must save [2, 7], and dragging the new
     * first row down one place must then save [7, 2].
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void todaysPlanSavesADeletedPlaceAndADrag() throws Exception {
        planOnBackend("u1", 1, 2, 7);
        CyleraTodayPlanActivity today = openTodaysPlan();
        RecyclerView rows = today.findViewById(R.id.recyclerview);
        waitFor("the rows", () -> rows.getChildCount() == 3);
        idleFor(1000);
        rows.getChildAt(0).findViewById(R.id.frame_delete).performClick();
        pressOk();
        waitFor("the deletion on the backend", () -> Arrays.equals(new int[]{2, 7}, placeIds("u1")));
        // The drag waits until the list is down to two rows, so it moves place 2 and not a stale
        // row.
        waitFor("the rows", () -> rows.getChildCount() == 2);
        dragFirstRowDownOne(rows);
        waitFor("the new order on the backend", () -> Arrays.equals(new int[]{7, 2}, placeIds("u1")));
    }

    /**
     * The same check as on the plan screen, run on today's plan. After a refused delete, the first
     * row's prompt must still name that row's place.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void todaysPlanKeepsEachRowOnItsPlaceWhenTheBackendRefusesADelete() throws Exception {
        CyleraPlanResult plan = planOnBackend("u1", 1, 2, 7);
        RecyclerView rows = openTodaysPlan().findViewById(R.id.recyclerview);
        waitFor("the rows", () -> rows.getChildCount() == 3);
        idleFor(1000);
        CyleraSDKApplication.apiService.deletePlan(plan.id, "u1").execute(); // deleted on another device
        int toasts = ShadowToast.shownToastCount();
        rows.getChildAt(0).findViewById(R.id.frame_delete).performClick();
        pressOk();
        waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        View row = rows.getChildAt(0);
        row.findViewById(R.id.frame_delete).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.cylera_sure_to_remove, ((TextView) row.findViewById(R.id.tv_name)).getText()), message.getText().toString());
    }

    /**
     * Dragging the first row past two rows moves place 1 to the end, so [1, 2, 7] must be saved as
     * [2, 7, 1].
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void todaysPlanSavesADragPastTwoRowsInTheOrderShown() throws Exception {
        planOnBackend("u1", 1, 2, 7);
        RecyclerView rows = openTodaysPlan().findViewById(R.id.recyclerview);
        waitFor("the rows", () -> rows.getChildCount() == 3);
        idleFor(1000);
        dragFirstRowDown(rows, 2);
        waitFor("the new order on the backend", () -> Arrays.equals(new int[]{2, 7, 1}, placeIds("u1")));
    }

    /**
     * User u2 opens u1's plan by its id (mode 4 with the VIEWPLAN keys) and downloads it. u2 must
     * then own a copy with the same places in the same order, while u1 keeps exactly one plan.
     */
    @Test
    public void aSharedPlanOpensForAnotherUserAndItsDownloadCopiesItToThem() throws Exception {
        CyleraPlanResult shared = planOnBackend("u1", 1, 2);
        signIn("u2");
        Bundle data = new Bundle();
        data.putInt("plan_mode", 4);
        data.putString("VIEWPLAN_PLAN_ID", shared.id);
        data.putString("VIEWPLAN_USER_KEY", "u2");
        CyleraSDKPlanMapActivity screen = open(CyleraSDKPlanMapActivity.class, new Intent(app, CyleraSDKPlanMapActivity.class).putExtra("data", data));
        TextView title = screen.findViewById(R.id.tv_title);
        waitFor("the shared plan", () -> "Island day".equals(title.getText().toString()));
        screen.findViewById(R.id.linear_right_menu2).performClick();
        waitFor("the copy on the backend", () -> plansOnBackend("u2").size() == 1);
        assertArrayEquals(new int[]{1, 2}, placeIds("u2"));
        assertEquals(1, plansOnBackend("u1").size());
    }

    /**
     * Searches the place list for "aquarium". The "Attractions" heading must show and "Cloudridge
     * Observation Tower" must not. Clicking "Tidewater Aquarium" must finish the screen with place
     * 2 under "CYLERA_MAP_PLACE_KEY".
     */
    @Test
    public void thePlaceListFindsAPlaceByNameAndReturnsThePick() {
        // The list groups places by category, so both places and categories must be loaded before
        // it opens.
        waitFor("places and categories", () -> !CyleraPlaceUtil.isEmpty() && !CyleraCategoryUtil.isEmpty());
        CyleraPlan plan = new CyleraPlan();
        plan.name = "Island day";
        Activity list = open(CyleraSDKCreatePlanListActivity.class, new Intent(app, CyleraSDKCreatePlanListActivity.class).putExtra("plan_key", plan));
        EditText search = list.findViewById(R.id.et_search);
        search.setText("aquarium");
        // The search runs on the keyboard's search action rather than on every text change, so the
        // action is sent by hand.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleFor(100);
        View content = list.findViewById(android.R.id.content);
        assertNotNull(withText(content, "Attractions"));
        assertNull(withText(content, "Cloudridge Observation Tower"));
        click(withText(content, "Tidewater Aquarium"));
        assertTrue(list.isFinishing());
        assertEquals(2, ((CyleraPlace) shadowOf(list).getResultIntent().getParcelableExtra("CYLERA_MAP_PLACE_KEY")).id);
    }

    /**
     * A plan created on the backend after the list has loaded must show up once the list is
     * refreshed.
     */
    @Test
    public void pullingTheListDownShowsAPlanMadeElsewhere() throws Exception {
        planOnBackend("u1", 1);
        signIn("u1");
        AppCompatActivity host = (AppCompatActivity) hostAllPlans("u1");
        waitFor("the list", () -> withText(host.findViewById(android.R.id.content), "Island day") != null);
        RecyclerView rows = host.findViewById(R.id.recyclerview);
        planOnBackend("u1", 2);
        // the pulled SwipeRefreshLayout calls its listener once its spinner settles (a view animation Robolectric does not end)
        for (Fragment tab : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            // Only the tab whose "type" argument is 0 is refreshed. These tabs are children of the
            // first fragment in the host's manager, the all-plans fragment added by hostAllPlans.
            if (tab instanceof CyleraPlanFragment && tab.getArguments().getInt("type") == 0) ((CyleraPlanFragment) tab).onRefresh();
        }
        waitFor("the plan made elsewhere", () -> rows.getAdapter().getItemCount() == 2);
    }

    /**
     * On the map, "start here" on place 7 must save the plan as [7, 2, 1] and put 7 first on the
     * map. A place already in the plan shows "remove" in its window, and removing place 2 must
     * save [7, 1].
     */
    @Test
    public void onTheMapStartHereLeadsThePlanAndRemoveDropsAPlace() throws Exception {
        CyleraSDKPlanMapActivity screen = openPlanScreen(planOnBackend("u1", 1, 2, 7));
        tapOnTheMap(screen.mapFragment, 7).findViewById(R.id.tv_start_here).performClick();
        waitFor("the new start on the backend", () -> Arrays.equals(new int[]{7, 2, 1}, placeIds("u1")));
        waitFor("the new start on the map", () -> screen.mapFragment.planManager.planList.get(0).id == 7);
        TextView remove = tapOnTheMap(screen.mapFragment, 2).findViewById(R.id.tv_add);
        assertEquals(app.getString(R.string.cylera_remove), remove.getText().toString());
        remove.performClick();
        waitFor("the removal on the backend", () -> Arrays.equals(new int[]{7, 1}, placeIds("u1")));
    }

    /**
     * Two lookups of place 2 collapse into one HashSet entry. Plan results with ids "p1" and "P1"
     * also count as one key, so their equality ignores the case of the id. A plan result without
     * an id does not equal one that has an id.
     */
    @Test
    public void copiesOfAPlaceOrAPlanAreOneKeyAndAPlanWithoutAnIdEqualsNoOther() {
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        assertEquals(1, new HashSet<>(Arrays.asList(CyleraPlaceUtil.getPlaceById(2), CyleraPlaceUtil.getPlaceById(2))).size());
        assertEquals(1, new HashSet<>(Arrays.asList(new CyleraPlanResult("p1"), new CyleraPlanResult("P1"))).size());
        assertFalse(new CyleraPlanResult("p1").equals(new CyleraPlanResult()));
    }
}
