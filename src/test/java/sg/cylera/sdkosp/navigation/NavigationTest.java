/*
 * Robolectric tests of the SDK's route choice, route map, navigation panel and AR navigation,
 * checked against routes queried straight from the backend. openNavigation asks the SDK to start
 * navigation from a bare host and builds the navigation activity from the intent it started;
 * chooseRoute taps a tab's first row and returns the route map's intent, and openRouteMapFrom
 * first runs the location service the SDK requested so the route can start at the device. moveTo
 * feeds location fixes with rising timestamps and advances the main looper so the screens react
 * before assertions. AR tests fake a rotation-vector sensor and compare anchor bearings, taken
 * from world positions with -Z as north, against Location bearings.
 */
package sg.cylera.sdkosp.navigation;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.SdkTestBase;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.tool.ARNavigationManager;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKNavigationActivity;
import sg.cylera.sdkosp.ui.activity.CyleraSDKRouteMapActivity;
import sg.cylera.sdkosp.ui.activity.CyleraSDKSearchActivity;
import sg.cylera.sdkosp.ui.activity.ar.ArNavigationModelRender;
import sg.cylera.sdkosp.ui.fragment.CyleraSDKRouteFragment;
import sg.cylera.sdkosp.ui.service.CyleraLocationService;
import uk.co.appoly.arcorelocation.sensor.DeviceLocation;

/** Route options between two places, the route map with its steps, in-app and AR navigation. */
public class NavigationTest extends SdkTestBase {
    /** At the Vivo Gateway Plaza, inside the map area. */
    private static final double[] HERE = {1.2648, 103.8225};

    /**
     * Waits for the place cache because getPlaceByName reads it, then pins the backend's clock to
     * one instant for the rest of the test. A null start passes no start index, leaving the screen
     * to choose one, as the out-of-area test shows.
     */
    private CyleraSDKNavigationActivity openNavigation(String from, String to) {
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        backend.clock = () -> 1_900_000_000_000L;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CyleraSDK.getSDKManager().startNavigation(host, from == null ? null : CyleraPlaceUtil.getPlaceByName(from).convertToCyleraIndexWithLevelTwoId(),
                CyleraPlaceUtil.getPlaceByName(to).convertToCyleraIndexWithLevelTwoId());
        // The intent startNavigation fired from the host is what opens the navigation activity
        // here.
        return Robolectric.buildActivity(CyleraSDKNavigationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Number of fixes reported so far; each fix is stamped at this count times 6,000,000,000 ns,
     * so the third fix carries 18 s and timestamps always rise.
     */
    private long fixes;

    /** The device reports a fix here, six seconds after its last one; a second passes. */
    private void moveTo(double lat, double lng) {
        reportFix(lat, lng, ++fixes * 6_000_000_000L);
        // 1.1 s of looper time let callbacks posted for up to that delay run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Finds the route fragment whose "type" argument matches and returns its list laid out; throws
     * when no such tab exists.
     */
    private static RecyclerView tab(Activity activity, int type) {
        for (Fragment f : ((CyleraSDKNavigationActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof CyleraSDKRouteFragment && f.getArguments().getInt("type") == type) {
                return laidOut(((CyleraSDKRouteFragment) f).binding.recyclerview);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Lays the list out tall enough for all its rows. */
    private static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView creates view holders only for laid-out rows, so an exact 4000 px height
        // lets findViewHolderForAdapterPosition return a holder for every row the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static List<String> rowTimes(RecyclerView list) {
        List<String> times = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The first child of each row is read as the route's time text.
            times.add(((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(0)).getText().toString());
        }
        return times;
    }

    /**
     * With no vehicles the suggested routes are kept, otherwise routes whose vehicle is any of
     * those given; each time goes through the formatter the rows use, so the lists compare as
     * strings. For example, times(routes, "bus", "express", "tram") yields the bus tab's expected
     * rows.
     */
    private static List<String> times(List<CyleraRoute> routes, String... vehicles) {
        List<String> times = new ArrayList<>();
        for (CyleraRoute r : routes) {
            if (vehicles.length == 0 ? r.meta.suggested : Arrays.asList(vehicles).contains(r.meta.vehicle)) {
                times.add(CyleraSDKUtil.formatTime(r.paths.get(0).time));
            }
        }
        return times;
    }

    /** Taps the tab's first route; returns the Intent of the route map it opens. */
    private static Intent chooseRoute(CyleraSDKNavigationActivity nav, int type) {
        // Routes arrive asynchronously, so the tab is laid out again on each poll until it has a
        // row; the tapped first row must open the route map.
        waitFor("routes in tab " + type, () -> tab(nav, type).getAdapter().getItemCount() > 0);
        tab(nav, type).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(nav).getNextStartedActivity();
        assertEquals(CyleraSDKRouteMapActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String latestMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private ServiceController<CyleraLocationService> locationService;

    @After
    public void stopLocationService() {
        // The service is destroyed after each test that started it.
        if (locationService != null) locationService.destroy();
    }

    /** Runs the location service OpenSession started, with the device at the point. */
    private void runLocationServiceAt(double lat, double lng) {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // The service is built from the intent the SDK queued, then created and given a start
        // command with flags 0 and start id 1.
        locationService = Robolectric.buildService(CyleraLocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        moveTo(lat, lng);
    }

    private ActivityController<CyleraSDKRouteMapActivity> routeMap;

    /** With the camera allowed, opens the tab's first route from here to the place. */
    private CyleraSDKRouteMapActivity openRouteMapFromHere(String to, int type) {
        // With the camera permission the AR view can run; openRouteMapFrom alone leaves it denied,
        // which one test relies on.
        shadowOf(app).grantPermissions(CAMERA);
        return openRouteMapFrom(HERE[0], HERE[1], to, type);
    }

    /** Runs the location service with the device at the point, then opens the tab's first route from there to the place. */
    private CyleraSDKRouteMapActivity openRouteMapFrom(double lat, double lng, String to, int type) {
        runLocationServiceAt(lat, lng);
        CyleraSDKNavigationActivity nav = openNavigation(null, to);
        // The controller is kept in routeMap so a test can close the activity.
        routeMap = Robolectric.buildActivity(CyleraSDKRouteMapActivity.class, chooseRoute(nav, type)).setup();
        CyleraSDKRouteMapActivity map = routeMap.get();
        // navigationDetailHelper stays null until the activity sets it up, which the tests take as
        // the route being drawn.
        waitFor("the route on the map", () -> map.navigationDetailHelper != null);
        return map;
    }

    /**
     * The backend's routes for the same two places are filtered per vehicle and their times
     * compared row by row with each tab; the car tab stays empty and the bus tab has several
     * routes. The walk tab's first route opens the route map with the route and destination as
     * extras, and starting navigation there from a named start shows the not-available message.
     */
    @Test
    public void navigationBetweenTwoPlacesListsTheBackendsRoutesInTheirTabsAndOpensTheChosenOne() throws Exception {
        CyleraSDKNavigationActivity nav = openNavigation("Vivo Gateway Plaza", "Coral Beach Funshop");
        CyleraPlace from = CyleraPlaceUtil.getPlaceByName("Vivo Gateway Plaza"), to = CyleraPlaceUtil.getPlaceByName("Coral Beach Funshop");
        // Both ends are sent as "lat,lng" strings.
        List<CyleraRoute> routes = CyleraSDKApplication.apiService.queryRoutes(from.lat + "," + from.lng, to.lat + "," + to.lng, "app", null, null, null).execute().body().routes;
        waitFor("the routes in the tabs", () -> tab(nav, CyleraSDKRouteFragment.TYPE_WALK).getAdapter().getItemCount() > 0);
        assertEquals("Vivo Gateway Plaza", text(nav, R.id.tv_start_location));
        assertEquals(times(routes), rowTimes(tab(nav, CyleraSDKRouteFragment.TYPE_SUGGESTED)));
        assertEquals(times(routes, "foot"), rowTimes(tab(nav, CyleraSDKRouteFragment.TYPE_WALK)));
        assertEquals(times(routes, "cable_car"), rowTimes(tab(nav, CyleraSDKRouteFragment.TYPE_CABLE_CAR)));
        assertEquals(times(routes, "bus", "express", "tram"), rowTimes(tab(nav, CyleraSDKRouteFragment.TYPE_BUS)));
        assertTrue(rowTimes(tab(nav, CyleraSDKRouteFragment.TYPE_CAR)).isEmpty());
        assertTrue(rowTimes(tab(nav, CyleraSDKRouteFragment.TYPE_BUS)).size() > 1);

        Intent opened = chooseRoute(nav, CyleraSDKRouteFragment.TYPE_WALK);
        assertEquals("foot", ((CyleraRoute) opened.getParcelableExtra("cylera_map_route_key")).meta.vehicle);
        assertEquals("Coral Beach Funshop", ((CyleraPlace) opened.getParcelableExtra("CYLERA_MAP_PLACE_KEY")).name);

        CyleraSDKRouteMapActivity map = Robolectric.buildActivity(CyleraSDKRouteMapActivity.class, opened).setup().get();
        waitFor("the route on the map", () -> map.navigationDetailHelper != null);
        map.binding.fbRoute.performClick();
        assertEquals(app.getString(R.string.navi_not_avaliable), latestMessage());
    }

    /**
     * A fix outside the map area before opening makes the screen ask, and accepting puts the
     * default start place in. Search picks then replace start and end, and the swap button
     * reverses them, which the next opened route must reflect.
     */
    @Test
    public void aStartOutsideTheAreaFallsBackToTheDefaultPlaceAndPlacesPickedThroughSearchAndSwapReorderTheRoute() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        moveTo(1.3000, 103.8500);
        CyleraSDKNavigationActivity nav = openNavigation(null, "Coral Beach Funshop");
        waitFor("the out-of-area reminder", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handler run before the start field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Vivo Gateway Plaza", text(nav, R.id.tv_start_location));
        chooseRoute(nav, CyleraSDKRouteFragment.TYPE_WALK);

        pickThroughSearch(nav, R.id.linear_start, "butterfly");
        pickThroughSearch(nav, R.id.linear_end, "aquarium");
        assertEquals("Butterfly Glasshouse", text(nav, R.id.tv_start_location));
        assertEquals("Tidewater Aquarium", text(nav, R.id.tv_end_location));
        CyleraPlace butterflies = CyleraPlaceUtil.getPlaceByName("Butterfly Glasshouse"), aquarium = CyleraPlaceUtil.getPlaceByName("Tidewater Aquarium");
        // chooseRoute is repeated inside the wait because the tab may still list the old route
        // until the new query returns.
        waitFor("the route from the glasshouse to the aquarium", () -> startsAt(chooseRoute(nav, CyleraSDKRouteFragment.TYPE_WALK), butterflies, aquarium));

        nav.findViewById(R.id.iv_swap).performClick();
        waitFor("the route from the aquarium to the glasshouse", () -> startsAt(chooseRoute(nav, CyleraSDKRouteFragment.TYPE_WALK), aquarium, butterflies));
    }

    /** Taps the row, searches for the text and takes the first result back to the navigation screen. */
    private static void pickThroughSearch(CyleraSDKNavigationActivity nav, int row, String query) {
        // The row at adapter position 1 of the laid-out result list is tapped, and the search's
        // result code and intent are handed back as the answer to the same request intent.
        nav.findViewById(row).performClick();
        Intent pick = shadowOf(nav).getNextStartedActivity();
        CyleraSDKSearchActivity search = Robolectric.buildActivity(CyleraSDKSearchActivity.class, pick).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText(query);
        laidOut(search.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(nav).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /**
     * Route coordinates are [lng, lat] pairs, so the first point's longitude sits at index 0; the
     * == checks unbox and require the route to start exactly at the place's coordinates.
     */
    private static boolean startsAt(Intent routeMap, CyleraPlace from, CyleraPlace to) {
        List<Double> first = ((CyleraRoute) routeMap.getParcelableExtra("cylera_map_route_key")).paths.get(0).points.coordinates.get(0);
        return first.get(0) == from.lng && first.get(1) == from.lat && to.name.equals(((CyleraPlace) routeMap.getParcelableExtra("CYLERA_MAP_PLACE_KEY")).name);
    }

    /**
     * A rotation sensor is registered before the screen opens. After the drawn line and the detail
     * panel are checked, navigation starts with the phone facing north, a fix at the middle point
     * must update alert, distance and camera, and the AR scene must hold one arrow and one finish
     * marker. A fix at the last point must raise the arrival message.
     */
    @Test
    public void theRouteFromHereShowsItsPathAndStepsAndNavigationFollowsTheDeviceWithArMarkersToTheArrival() {
        Sensor rotation = rotationSensor();
        CyleraSDKRouteMapActivity map = openRouteMapFromHere("Coral Beach Funshop", CyleraSDKRouteFragment.TYPE_WALK);
        CyleraRoute.PathsBean path = ((CyleraRoute) map.getIntent().getParcelableExtra("cylera_map_route_key")).paths.get(0);
        List<List<Double>> coordinates = path.points.coordinates;
        assertDrawnAlong(map, coordinates);

        map.binding.frameRoute.performClick();
        assertEquals(Arrays.asList(app.getString(R.string.current_location), "Coral Beach Funshop"),
                texts(map.binding.linearRouteDetail.linearRouteDetailContainer, R.id.tv_location));

        holdPhoneFacingNorth(rotation);
        map.binding.fbRoute.performClick();
        List<Double> middle = coordinates.get(coordinates.size() / 2), end = coordinates.get(coordinates.size() - 1);
        // Coordinates are [lng, lat], so index 1 is the latitude passed first.
        moveTo(middle.get(1), middle.get(0));
        assertEquals("Arrive at Coral Beach Funshop", map.binding.linearNavi.tvAlert.getText().toString());
        Location device = location(middle.get(1), middle.get(0)), start = location(path.instructions.get(0).first_lat, path.instructions.get(0).first_lon),
                finish = location(end.get(1), end.get(0));
        // The panel shows whole metres, truncated: 123.7 m reads "123m".
        assertEquals((int) device.distanceTo(finish) + "m", map.binding.linearNavi.tvDistance.getText().toString());
        assertEquals(device.getLatitude(), map.map.getCameraPosition().target.getLatitude(), 1e-6);
        // AR: the arrow stands at the route's start (now behind) pointing along the walk, the finish marker ahead.
        List<Node> anchors = ((ArSceneView) map.findViewById(R.id.ar_scene_view)).getScene().getChildren();
        assertEquals(2, anchors.size());
        int arrows = 0;
        for (Node anchor : anchors) {
            // An anchor is the arrow when its bearing from the scene origin lies within 1 degree
            // of the route start's bearing from the device; otherwise it must lie toward the
            // finish.
            boolean isArrow = Math.abs(angle(bearing(anchor) - device.bearingTo(start))) < 1;
            assertTrue(isArrow || Math.abs(angle(bearing(anchor) - device.bearingTo(finish))) < 1);
            if (isArrow) {
                arrows++;
                // The arrow model's up axis, rotated into the world, is turned into a compass
                // bearing with atan2(x, -z) and must match the start-to-finish bearing within 1
                // degree.
                Vector3 pointing = Quaternion.rotateVector(anchor.getChildren().get(0).getWorldRotation(), new Vector3(0, 1, 0));
                assertEquals(0, angle(start.bearingTo(finish) - Math.toDegrees(Math.atan2(pointing.x, -pointing.z))), 1);
            }
        }
        assertEquals(1, arrows);

        moveTo(end.get(1), end.get(0));
        assertEquals(app.getString(R.string.cylera_arriving_place, "Coral Beach Funshop"), latestMessage());
    }

    /** The route map's lines, segment after segment, pass through the coordinates in order (a point repeated once). */
    private static void assertDrawnAlong(CyleraSDKRouteMapActivity map, List<List<Double>> coordinates) {
        List<Point> expected = new ArrayList<>(), drawn = new ArrayList<>();
        // Consecutive duplicates are dropped from both lists, so segments where each begins at the
        // previous one's end join into one sequence; only line layers count, each through its
        // source's first feature.
        for (List<Double> c : coordinates) addIfNew(expected, Point.fromLngLat(c.get(0), c.get(1)));
        for (Layer layer : map.map.getStyle().getLayers()) {
            if (layer instanceof LineLayer) {
                for (Point p : ((LineString) ((GeoJsonSource) map.map.getStyle().getSource(layer.getSourceId())).getFeatureCollection().features().get(0).geometry()).coordinates()) {
                    addIfNew(drawn, p);
                }
            }
        }
        assertEquals(expected, drawn);
    }

    private static void addIfNew(List<Point> points, Point p) {
        // Adds the point unless it equals the last one: [A, B] plus B stays [A, B], plus A gives
        // [A, B, A].
        if (points.isEmpty() || !points.get(points.size() - 1).equals(p)) points.add(p);
    }

    /**
     * Navigation is started from the detail panel's own button; after the exit card hides the
     * panel, a later fix must leave the distance text as it was, so the fixes are no longer
     * followed.
     */
    @Test
    public void navigationStartedFromTheRouteDetailFollowsTheFixesUntilItsExitCardEndsIt() {
        CyleraSDKRouteMapActivity map = openRouteMapFromHere("Coral Beach Funshop", CyleraSDKRouteFragment.TYPE_WALK);
        List<List<Double>> coordinates = ((CyleraRoute) map.getIntent().getParcelableExtra("cylera_map_route_key")).paths.get(0).points.coordinates;
        map.binding.frameRoute.performClick();
        idleFor(100);
        map.binding.linearRouteDetail.fbRoute.performClick();
        List<Double> middle = coordinates.get(coordinates.size() / 2);
        moveTo(middle.get(1), middle.get(0));
        assertEquals("Arrive at Coral Beach Funshop", map.binding.linearNavi.tvAlert.getText().toString());
        String distance = map.binding.linearNavi.tvDistance.getText().toString();

        map.binding.linearNavi.cardExit.performClick();
        assertTrue(!map.navigationDetailHelper.isShowing());
        moveTo(coordinates.get(1).get(1), coordinates.get(1).get(0));
        assertEquals(distance, map.binding.linearNavi.tvDistance.getText().toString());
    }

    /**
     * After the recenter card and 600 ms of looper time, a fix at the middle point must bring the
     * camera target to that latitude.
     */
    @Test
    public void duringNavigationTheRecenterCardKeepsTheCameraOnTheDevice() {
        CyleraSDKRouteMapActivity map = openRouteMapFromHere("Coral Beach Funshop", CyleraSDKRouteFragment.TYPE_WALK);
        List<List<Double>> coordinates = ((CyleraRoute) map.getIntent().getParcelableExtra("cylera_map_route_key")).paths.get(0).points.coordinates;
        map.binding.fbRoute.performClick();
        map.binding.linearNavi.cardRecenter.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<Double> middle = coordinates.get(coordinates.size() / 2);
        moveTo(middle.get(1), middle.get(0));
        assertEquals(middle.get(1), map.map.getCameraPosition().target.getLatitude(), 1e-6);
    }

    @Test
    public void navigationStopsMarkingTheMapOnceTheRouteMapIsClosed() {
        CyleraSDKRouteMapActivity map = openRouteMapFromHere("Coral Beach Funshop", CyleraSDKRouteFragment.TYPE_WALK);
        map.binding.fbRoute.performClick();
        moveTo(HERE[0], HERE[1]);
        // The route map is destroyed while navigation runs; the markers read right after must
        // still be the same list 2 s later.
        routeMap.pause().stop().destroy();
        List<Marker> shown = map.map.getMarkers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, map.map.getMarkers());
    }

    /**
     * Without the camera permission, navigation must still update its alert from the fixes.
     */
    @Test
    public void navigationStartedBeforeTheFirstArFrameFollowsTheFixes() {
        // The camera is not allowed yet, so the AR session has given no frame.
        CyleraSDKRouteMapActivity map = openRouteMapFrom(HERE[0], HERE[1], "Coral Beach Funshop", CyleraSDKRouteFragment.TYPE_WALK);
        List<List<Double>> coordinates = ((CyleraRoute) map.getIntent().getParcelableExtra("cylera_map_route_key")).paths.get(0).points.coordinates;
        map.binding.fbRoute.performClick();
        List<Double> middle = coordinates.get(coordinates.size() / 2);
        moveTo(middle.get(1), middle.get(0));
        assertEquals("Arrive at Coral Beach Funshop", map.binding.linearNavi.tvAlert.getText().toString());
    }

    @Test
    public void onADeviceWithoutArTheRouteMapClosesWithoutACrash() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to API 23 only while the activity is created and restored in finally
        // even if create throws, so later tests see the real value; the activity must finish
        // itself instead of crashing.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        ActivityController<CyleraSDKRouteMapActivity> c;
        try {
            c = Robolectric.buildActivity(CyleraSDKRouteMapActivity.class).create();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    private static Location location(double lat, double lng) {
        // The provider name is only a label; latitude and longitude are all that distanceTo and
        // bearingTo use here.
        Location location = new Location("route");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * The bus route must be drawn along its coordinates; a fix at the first ride's start stop
     * gives the boarding alert and one at its end stop the alighting alert, each naming the stop
     * after a line break.
     */
    @Test
    public void onABusRouteFromHereTheNavigationPanelFollowsTheRideFromStopToStop() {
        CyleraSDKRouteMapActivity map = openRouteMapFromHere("Coral Beach Funshop", CyleraSDKRouteFragment.TYPE_BUS);
        CyleraRoute route = map.getIntent().getParcelableExtra("cylera_map_route_key");
        assertDrawnAlong(map, route.paths.get(0).points.coordinates);
        CyleraRoute.MetaBean.TransportationsBean ride = route.meta.transportations.get(0);
        assertEquals(1, ride.routeNumbers);
        moveTo(ride.start_stop_latitude, ride.start_stop_longitude);
        assertEquals("Get on BusA at\n" + ride.start_stop_name, map.binding.linearNavi.tvAlert.getText().toString());
        moveTo(ride.end_stop_latitude, ride.end_stop_longitude);
        assertEquals("Getting off BusA at\n" + ride.end_stop_name, map.binding.linearNavi.tvAlert.getText().toString());
    }

    @Test
    public void onABusRouteFromHereATapOnTheDetailsFrameClosesThem() {
        CyleraSDKRouteMapActivity map = openRouteMapFromHere("Coral Beach Funshop", CyleraSDKRouteFragment.TYPE_BUS);
        // Each tap is followed by 700 ms of looper time before isShowing is read; the detail
        // frame's tap must close what the route frame opened.
        map.binding.frameRoute.performClick();
        idleFor(700);
        assertTrue(map.routeDetailHelper.isShowing());
        map.binding.linearRouteDetail.frame.performClick();
        idleFor(700);
        assertTrue(!map.routeDetailHelper.isShowing());
    }

    /**
     * The first route with rides, queried from here, names the stop to start from; reopening the
     * route map from that stop must give a route whose first ride starts at the same stop and
     * whose alighting alert follows the fixes.
     */
    @Test
    public void onABusRouteFromItsStopTheNavigationPanelFollowsTheRide() throws Exception {
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        CyleraPlace to = CyleraPlaceUtil.getPlaceByName("Coral Beach Funshop");
        CyleraRoute.MetaBean.TransportationsBean first = null;
        for (CyleraRoute r : CyleraSDKApplication.apiService.queryRoutes(HERE[0] + "," + HERE[1], to.lat + "," + to.lng, "app", null, null, null).execute().body().routes) {
            // The first == null check keeps the earliest route that has a ride.
            if (first == null && r.meta.transportations != null && !r.meta.transportations.isEmpty()) first = r.meta.transportations.get(0);
        }
        // From the ride's first stop the route begins with the ride, then walks.
        CyleraSDKRouteMapActivity map = openRouteMapFrom(first.start_stop_latitude, first.start_stop_longitude, "Coral Beach Funshop", CyleraSDKRouteFragment.TYPE_BUS);
        CyleraRoute.MetaBean.TransportationsBean ride = ((CyleraRoute) map.getIntent().getParcelableExtra("cylera_map_route_key")).meta.transportations.get(0);
        assertEquals(first.start_stop_name, ride.start_stop_name);
        moveTo(ride.start_stop_latitude, ride.start_stop_longitude);
        moveTo(ride.end_stop_latitude, ride.end_stop_longitude);
        assertEquals("Getting off BusA at\n" + ride.end_stop_name, map.binding.linearNavi.tvAlert.getText().toString());
    }

    /**
     * With both providers off, all six tabs, types 0 to 5, show the GPS-off page, a tv_error view
     * beside the list in its parent. Turning GPS on and tapping the car page's card_negative must
     * list routes again, and once the backend stops, the swap's new query must fall back to the
     * error page with an empty list.
     */
    @Test
    public void withTheGpsOffEveryTabShowsTheGpsPageAndTryAgainListsTheRoutesUnlessTheBackendIsDown() {
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CyleraSDKNavigationActivity nav = openNavigation("Vivo Gateway Plaza", "Coral Beach Funshop");
        shadowOf(Looper.getMainLooper()).idle();
        for (int type = 0; type < 6; type++) {
            TextView page = ((View) tab(nav, type).getParent()).findViewById(R.id.tv_error);
            assertTrue(page.isShown());
            assertEquals(app.getString(R.string.cylera_gps_off_hint), page.getText().toString());
        }

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((View) tab(nav, CyleraSDKRouteFragment.TYPE_CAR).getParent()).findViewById(R.id.card_negative).performClick();
        chooseRoute(nav, CyleraSDKRouteFragment.TYPE_WALK);
        assertTrue(!((View) tab(nav, CyleraSDKRouteFragment.TYPE_WALK).getParent()).findViewById(R.id.tv_error).isShown());

        backend.stop();
        nav.findViewById(R.id.iv_swap).performClick();
        waitFor("the failed route query", () -> ((View) tab(nav, CyleraSDKRouteFragment.TYPE_WALK).getParent()).findViewById(R.id.tv_error).isShown());
        assertEquals(0, tab(nav, CyleraSDKRouteFragment.TYPE_WALK).getAdapter().getItemCount());
    }

    /**
     * Set by arNavigation and read by the AR tests and anchorOf.
     */
    private ArSceneView scene;
    private ArNavigationModelRender models;
    private View leftArrow, rightArrow, tips;
    private TextView instruction;

    /** An AR view with its two edge arrows (40 x 100 px) on a screen, and a navigation manager rendering the path to the place into it. */
    private void arNavigation(CyleraRoute.PathsBean path, CyleraPlace to) throws Exception {
        // The edge arrows are pinned left and right, and the content view is set so they are laid
        // out and get positions.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(host);
        screen.addView(scene = new ArSceneView(host));
        screen.addView(leftArrow = new View(host), new FrameLayout.LayoutParams(40, 100, Gravity.LEFT));
        screen.addView(rightArrow = new View(host), new FrameLayout.LayoutParams(40, 100, Gravity.RIGHT));
        host.setContentView(screen);
        // The session is set and resumed before the manager starts rendering.
        scene.setupSession(new Session(host));
        scene.resume();
        models = new ArNavigationModelRender(host);
        // 100 ms of looper time pass before the render's nodes are taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        instruction = new TextView(host);
        tips = new View(host);
        tips.setVisibility(View.GONE);
        // The manager gets the finish, arrow and tips nodes, the scene, both edge arrows, a device
        // location source, the path, spare views, the instruction text, the tips view and the
        // destination.
        new ARNavigationManager(models.renderFinishNode(), models.renderArrowNode(), models.renderTipsNode(), scene, leftArrow, rightArrow,
                new DeviceLocation(host, false), path, new android.widget.ImageView(host), new TextView(host), instruction, tips, new sg.cylera.sdkosp.sdk.model.LatLng(to.lat, to.lng, to.name))
                .startARRendering();
    }

    /** The anchor node in the scene whose node shows the renderable. */
    private Node anchorOf(Object renderable) {
        for (Node anchor : scene.getScene().getChildren()) {
            // The match is by identity on the anchor's first child's renderable.
            if (anchor.getChildren().get(0).getRenderable() == renderable) return anchor;
        }
        throw new AssertionError("no anchor");
    }

    /** The walking path from here to the aquarium; the device stands 15 m before its fifth point. */
    private CyleraRoute.PathsBean walkToTheAquarium(CyleraPlace to) throws Exception {
        // The first route's first path to the place; its coordinates are [lng, lat].
        CyleraRoute.PathsBean path = CyleraSDKApplication.apiService.queryRoutes(HERE[0] + "," + HERE[1], to.lat + "," + to.lng, "app", null, null, to.id)
                .execute().body().routes.get(0).paths.get(0);
        List<Double> p4 = path.points.coordinates.get(4), p3 = path.points.coordinates.get(3);
        // back is the fraction of the segment from p4 to p3 equal to 15 m: on a 60 m segment it is
        // 0.25, so the fix lies a quarter of the way from p4 toward p3, interpolated linearly in
        // degrees.
        double back = 15 / location(p4.get(1), p4.get(0)).distanceTo(location(p3.get(1), p3.get(0)));
        moveTo(p4.get(1) + (p3.get(1) - p4.get(1)) * back, p4.get(0) + (p3.get(0) - p4.get(0)) * back);
        return path;
    }

    /**
     * With the phone facing north, the instruction must name the aquarium, and the scene must hold
     * an arrow on the bearing to the fifth point pointing that way and a window toward the
     * aquarium; arriving must leave the finish marker alone and show the tips.
     */
    @Test
    public void theArNavigationManagerPutsItsArrowAndDestinationWindowAlongTheRouteAndTheFinishMarkerOnArrival() throws Exception {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA);
        Sensor rotation = rotationSensor();
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        CyleraPlace to = CyleraPlaceUtil.getPlaceByName("Tidewater Aquarium");
        CyleraRoute.PathsBean path = walkToTheAquarium(to);
        List<Double> p4 = path.points.coordinates.get(4), p5 = path.points.coordinates.get(5);
        // Bearings are taken from p4 rather than from the fix 15 m before it; the arrow's bearing
        // check allows 3 degrees, the others 1.
        Location device = location(p4.get(1), p4.get(0)), next = location(p5.get(1), p5.get(0)), aquarium = location(to.lat, to.lng);

        arNavigation(path, to);
        holdPhoneFacingNorth(rotation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Arrive at Tidewater Aquarium", instruction.getText().toString());
        List<Node> anchors = scene.getScene().getChildren();
        assertEquals(2, anchors.size());
        Node arrow = anchorOf(models.getArrowRenderable()), window = anchorOf(models.getTipsRenderable());
        assertEquals(0, angle(bearing(arrow) - device.bearingTo(next)), 3);
        Vector3 pointing = Quaternion.rotateVector(arrow.getChildren().get(0).getWorldRotation(), new Vector3(0, 1, 0));
        assertEquals(0, angle(device.bearingTo(next) - Math.toDegrees(Math.atan2(pointing.x, -pointing.z))), 1);
        assertEquals(0, angle(bearing(window) - device.bearingTo(aquarium)), 1);

        moveTo(to.lat, to.lng);
        assertEquals(app.getString(R.string.arriving_unnamed_street), instruction.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());
        anchors = scene.getScene().getChildren();
        assertEquals(1, anchors.size());
        assertSame(models.getEndRenderable(), anchors.get(0).getChildren().get(0).getRenderable());
    }

    /**
     * The left arrow's centre, its top plus half its 100 px height, must be within 1 px of the
     * window's projected screen y, and the right arrow must be hidden.
     */
    @Test
    public void anEdgeArrowStandsLevelWithTheWindowBehindTheUser() throws Exception {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA);
        Sensor rotation = rotationSensor();
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        CyleraPlace to = CyleraPlaceUtil.getPlaceByName("Tidewater Aquarium");
        arNavigation(walkToTheAquarium(to), to);
        holdPhoneFacingNorth(rotation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // The aquarium lies south-south-west, behind the phone and to its left.
        Vector3 window = scene.getScene().getCamera().worldToScreenPoint(anchorOf(models.getTipsRenderable()).getWorldPosition());
        assertEquals(View.VISIBLE, leftArrow.getVisibility());
        assertEquals(View.GONE, rightArrow.getVisibility());
        assertEquals(window.y, leftArrow.getY() + leftArrow.getHeight() / 2f, 1);
    }

    /**
     * While the session is paused, markers get no anchors; after it resumes, the window must sit
     * on the bearing to the ride's end stop, and the session's anchor count must equal the scene's
     * children.
     */
    @Test
    public void whileTheCameraDoesNotTrackTheWindowWaitsForItsAnchorAndThenMovesToTheNextStop() throws Exception {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA);
        Sensor rotation = rotationSensor();
        waitFor("places", () -> !CyleraPlaceUtil.isEmpty());
        CyleraPlace to = CyleraPlaceUtil.getPlaceByName("Coral Beach Funshop");
        CyleraRoute bus = null;
        // Each bus route overwrites bus, so the last one listed is used.
        for (CyleraRoute r : CyleraSDKApplication.apiService.queryRoutes(HERE[0] + "," + HERE[1], to.lat + "," + to.lng, "app", null, null, to.id).execute().body().routes) {
            if ("bus".equals(r.meta.vehicle)) bus = r;
        }
        CyleraRoute.MetaBean.TransportationsBean ride = bus.meta.transportations.get(0);
        moveTo(HERE[0], HERE[1]);
        arNavigation(bus.paths.get(0), to);
        // The camera stops tracking: the markers made now get no anchors.
        scene.getSession().pause();
        holdPhoneFacingNorth(rotation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // 10 m before the stop the window moves on, to where the ride ends.
        Location stop = location(ride.start_stop_latitude, ride.start_stop_longitude), here = location(HERE[0], HERE[1]);
        // back is the fraction of the distance from the stop to here equal to 10 m: 200 m gives
        // 0.05, and the device is placed that fraction of the way from the stop toward here.
        double back = 10 / here.distanceTo(stop);
        Location device = location(stop.getLatitude() + (HERE[0] - stop.getLatitude()) * back, stop.getLongitude() + (HERE[1] - stop.getLongitude()) * back);
        moveTo(device.getLatitude(), device.getLongitude());
        scene.getSession().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, angle(bearing(anchorOf(models.getTipsRenderable())) - device.bearingTo(location(ride.end_stop_latitude, ride.end_stop_longitude))), 1);
        // Each marker holds one anchor of the session, and no other anchor is left.
        assertEquals(scene.getScene().getChildren().size(), scene.getSession().getAllAnchors().size());
    }

    /** Once the AR scene listens, the phone is held upright facing north: the camera (-Z) looks north, X points east. */
    private void holdPhoneFacingNorth(Sensor rotation) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The rotation vector [sin 45°, 0, 0, sin 45°] holds the axis times sin of half the angle
        // and then the cosine; as sin 45° equals cos 45°, it is a 90° turn about the device's X
        // axis.
        float half = (float) Math.sin(Math.PI / 4);
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{half, 0, 0, half}).build());
    }

    private Sensor rotationSensor() {
        // Adding it to the shadow SensorManager makes it a sensor the app can look up; the tests
        // do this before opening the screen or the AR view.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(rotation);
        return rotation;
    }

    private static double bearing(Node anchor) {
        // Compass bearing from the scene origin with -Z north and X east: a point at (1, 0, -1)
        // gives 45 degrees.
        return Math.toDegrees(Math.atan2(anchor.getWorldPosition().x, -anchor.getWorldPosition().z));
    }

    private static double angle(double degrees) {
        // Maps any angle into [-180, 180): 350 gives (350 + 540) % 360 = 170, minus 180 = -10, and
        // -370 gives -10 too.
        return ((degrees % 360) + 540) % 360 - 180;
    }
}
