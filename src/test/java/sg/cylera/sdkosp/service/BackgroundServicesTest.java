/*
 * Drives the SDK's background services under Robolectric: the location monitor, the location
 * report service and the offline map download service. Each test takes a recorded start intent
 * from the shadow application and builds and starts that service itself through runStarted. The
 * controllers are kept so the @After method destroys whatever a test leaves running. Location
 * fixes go through the inherited reportFix helper, and backend results are polled with waitFor and
 * idleFor. EventBus events are collected only while a test has registered this instance.
 */
package sg.cylera.sdkosp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenliu.library2.eventbus.CommonEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.SdkTestBase;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKMapActivity;
import sg.cylera.sdkosp.ui.service.CyleraDownloadMapService;
import sg.cylera.sdkosp.ui.service.CyleraLocationService;
import sg.cylera.sdkosp.ui.service.CyleraReportLocatonService;

/** Location monitoring and tracking reports from OpenSession on (location shadows), the offline map download from the map screen. */
public class BackgroundServicesTest extends SdkTestBase {
    /**
     * Controllers in the order runStarted created them; tests remove by index (0 the monitor, 1
     * the reporter), so reordering runStarted calls breaks those removals.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Event types received while registered; tests clear it before checking that nothing further
     * arrives.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(CommonEvent event) {
        events.add(event.getEventType());
    }

    @After
    public void destroyServices() {
        // Controllers a test removed were already destroyed there, so removing them keeps them
        // from being destroyed twice.
        for (ServiceController<?> service : services) service.destroy();
        // Guarded because only some tests register, and the default bus outlives the test, so a
        // leftover subscriber would catch later tests' events.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /** The next start of that service, skipping starts of others; null if none. */
    private Intent nextStart(Class<?> type) {
        Intent intent;
        // Intents for other services are consumed and dropped, so a later nextStart cannot see
        // them.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /** Runs the next start of that service, as the system would, and returns the service. */
    private <T extends android.app.Service> T runStarted(Class<T> type) {
        Intent intent = nextStart(type);
        assertNotNull(type.getSimpleName() + " was not started", intent);
        // Flags 0 and start id 1, as for a first start by the system.
        ServiceController<T> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        services.add(controller);
        return controller.get();
    }

    private void moveTo(double lat, double lng) {
        // Six seconds of looper time pass first, so each fix carries a later elapsed-realtime
        // stamp than the one before, and delayed tasks due by then run.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        reportFix(lat, lng, SystemClock.elapsedRealtimeNanos());
        ShadowLooper.idleMainLooper();
    }

    /** Signs in u1 with plans (places 2, 15) for today and yesterday; returns today's once the SDK stores both. */
    private CyleraPlanResult signInWithTodaysPlan() {
        // Yesterday's plan is also created, so a test can check that only today's plan is tracked.
        createPlan(0);
        createPlan(-1);
        // Waits on the backend before signing in, so the sign-in fetch sees both plans.
        waitFor("the plans on the backend", () -> {
            try {
                return CyleraSDKApplication.apiService.getAllPlans("u1").execute().body().itineraries.size() == 2;
            } catch (IOException e) {
                // The predicate cannot throw a checked exception, so the IOException is wrapped.
                throw new RuntimeException(e);
            }
        });
        CyleraSDK.SignIn("u1");
        // The stored plans are null until the SDK saves them, hence the null check.
        waitFor("u1's plans", () -> CyleraUserUtil.getUserPlans("u1") != null && CyleraUserUtil.getUserPlans("u1").size() == 2);
        return todaysPlan();
    }

    private static CyleraPlanResult todaysPlan() {
        // Matches the name createPlan(0) gives; returns null if today's plan is not stored.
        for (CyleraPlanResult plan : CyleraUserUtil.getUserPlans("u1")) if (plan.name.equals("day 0")) return plan;
        return null;
    }

    /** A plan from 00:00 to 23:59 local time, days from today. */
    private static void createPlan(int days) {
        // For days = -1 this subtracts 86,400,000 ms, giving yesterday at the current clock time;
        // the formats below keep only its date.
        Date day = new Date(System.currentTimeMillis() + days * 86400000L);
        CyleraPlan plan = new CyleraPlan();
        plan.name = "day " + days;
        plan.user_id = "u1";
        // The local offset of the current moment, such as "+0800", is appended to the fixed
        // midnight time.
        plan.start_time = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000").format(day) + zone();
        plan.leave_time = new SimpleDateFormat("yyyy-MM-dd'T'23:59:00.000").format(day) + zone();
        plan.budget = 500f;
        plan.start_place_id = 24;
        plan.place_ids = new int[]{2, 15};
        HttpHelper.planCreate(plan);
    }

    private static String zone() {
        return new SimpleDateFormat("Z").format(new Date());
    }

    @Test
    public void openSessionStartsMonitoringWhichStartsReportingOnceLocationIsAllowed() {
        CyleraLocationService monitor = runStarted(CyleraLocationService.class);
        // The monitor must call startForeground with id 101 and a notification that has an icon.
        assertEquals(101, shadowOf(monitor).getLastForegroundNotificationId());
        assertNotNull(shadowOf(monitor).getLastForegroundNotification().getSmallIcon());
        // Without location permission, twenty seconds of looper time must pass with no report
        // service started.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(null, nextStart(CyleraReportLocatonService.class));

        // After the grant, the next twenty seconds must see the monitor start the report service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertNotNull(shadowOf(runStarted(CyleraReportLocatonService.class)).getLastForegroundNotification().getSmallIcon());
        EventBus.getDefault().register(this);
        moveTo(1.2585, 103.8195);
        assertEquals(1.2585, CyleraSDK.getSDKManager().getCurrentLocation().getLatitude(), 1e-9);
        // A fix must update the SDK's current location and post event type 70.
        assertTrue(events.contains(70));

        // Cancelling must stop a service; the monitor's controller is then destroyed, and a later
        // fix must neither move the current location nor post events.
        CyleraSDK.cancelBackgroundTask();
        assertNotNull(shadowOf(app).getNextStoppedService());
        services.remove(0).destroy();
        events.clear();
        moveTo(1.2595, 103.8195);
        assertEquals(1.2585, CyleraSDK.getSDKManager().getCurrentLocation().getLatitude(), 1e-9);
        assertTrue(events.isEmpty());
    }

    @Test
    public void aLocationInsideTheAreaIsReportedForTodaysPlanOnly() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        String planId = signInWithTodaysPlan().id;
        runStarted(CyleraLocationService.class);
        runStarted(CyleraReportLocatonService.class);

        moveTo(1.2585, 103.8195);
        waitFor("a tracking report", () -> !backend.itineraryTrackings().isEmpty());
        // Extra idle time shows that one fix produces exactly one report.
        idleFor(300);
        assertEquals(1, backend.itineraryTrackings().size());
        JsonObject tracking = backend.itineraryTrackings().get(0).getAsJsonObject("itinerary_tracking");
        assertEquals(planId, tracking.get("itinerary_id").getAsString());
        assertEquals("u1", tracking.get("user_id").getAsString());
        assertEquals(1.2585, tracking.get("lat").getAsDouble(), 1e-9);

        // The user leaves to a distant point and returns, thirty seconds apart each way; the
        // return must produce a second report.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        moveTo(1.3521, 103.8198);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        moveTo(1.2585, 103.8195);
        waitFor("a second report", () -> backend.itineraryTrackings().size() > 1);
        idleFor(500);
        assertEquals(2, backend.itineraryTrackings().size());
    }

    @Test
    public void aFixLateByTwoTicksIsReportedOnceAndNoneAfterReportingStops() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        runStarted(CyleraLocationService.class);
        runStarted(CyleraReportLocatonService.class);
        // Sixty seconds of looper time pass with no fix before the first one arrives.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        moveTo(1.2585, 103.8195);
        waitFor("a tracking report", () -> !backend.itineraryTrackings().isEmpty());
        idleFor(500);
        assertEquals(1, backend.itineraryTrackings().size());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Index 1 is the report service; once it is destroyed, a further fix must not reach the
        // backend.
        services.remove(1).destroy();
        moveTo(1.2586, 103.8195);
        idleFor(500);
        assertEquals(1, backend.itineraryTrackings().size());
    }

    @Test
    public void comingWithin50mOfTheNextPlaceMarksItVisited() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signInWithTodaysPlan();
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        runStarted(CyleraLocationService.class);
        EventBus.getDefault().register(this);
        // Posts event type 56 carrying place 2, marking it as the next place before any fix
        // arrives.
        CyleraPlace aquarium = CyleraPlaceUtil.getPlaceById(2);
        CommonEvent<CyleraPlace> nextPlace = new CommonEvent<>();
        nextPlace.setSuccessful(true);
        nextPlace.setEventType(56);
        nextPlace.setData(aquarium);
        EventBus.getDefault().post(nextPlace);

        // The first point must not post event type 36; the nearer second point must.
        moveTo(1.2595, 103.8195);
        idleFor(500);
        assertTrue(!events.contains(36));
        moveTo(1.2587, 103.8195);
        waitFor("the visit noticed", () -> events.contains(36));
        // After the visit, the stored plan's next place must move on to place 15.
        waitFor("the stored plan's next place", () -> todaysPlan().next_place.id == 15);
    }

    @Test
    public void aMapScreenWithoutTheOfflineMapShowsTheDownloadThenTheMap() throws Exception {
        ActivityController<CyleraSDKMapActivity> screen = Robolectric.buildActivity(CyleraSDKMapActivity.class).setup();
        ShadowLooper.idleMainLooper();
        CyleraSDKMapFragment fragment = (CyleraSDKMapFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.cylera_fragment_container);
        runStarted(CyleraDownloadMapService.class);
        ProgressBar bar = fragment.binding.progressbarLayout.progressbar;
        List<Integer> shown = new ArrayList<>();
        // Runs main-looper tasks one at a time, stopping once the bar has shown and then hidden,
        // or after 3000 tasks; the 2 ms sleep lets the download thread advance between tasks.
        for (int i = 0; i < 3000 && (shown.isEmpty() || bar.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (bar.isShown()) shown.add(bar.getProgress());
            Thread.sleep(2);
        }
        // At least one progress value strictly between 0 and 100 must have been shown.
        assertTrue(shown.toString(), shown.stream().anyMatch(p -> p > 0 && p < 100));
        assertEquals(View.GONE, fragment.binding.progressbarLayout.getRoot().getVisibility());
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.cylera_download_map_success), alert.getText().toString());
        waitFor("the places on the map", () -> !fragment.layerIds.isEmpty());
        screen.pause().stop().destroy();

        // With the map now stored, a fresh screen must not start the download service.
        screen = Robolectric.buildActivity(CyleraSDKMapActivity.class).setup();
        idleFor(300);
        assertEquals(null, nextStart(CyleraDownloadMapService.class));
        screen.pause().stop().destroy();
    }
}
