/*
 * Exercises the AR label screen and the AR signpost under Robolectric, with a faked
 * rotation-vector sensor and simulated GPS fixes. The @Before step registers the sensor and posts
 * a self-rescheduling runnable that, every 20 ms of looper time, sends the reading for an upright
 * phone facing the heading field. A test therefore sets heading before building an activity. Tests
 * report a fix with moveTo, build ARAnnotationActivity or ARActivity, and step frames until labels
 * or boards appear, finding them by walking the scene graph with nodes. Assertions compare what
 * appears with direct backend replies and with bearings computed by LocationUtils.
 */
package sg.cylera.sdkosp.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ViewRenderable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.net.ApiService;
import sg.cylera.sdkosp.SdkTestBase;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.Bus;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceResp;
import sg.cylera.sdkosp.tool.CyleraBusUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKNavigationActivity;
import sg.cylera.sdkosp.ui.activity.ar.ARActivity;
import sg.cylera.sdkosp.ui.activity.ar.ARAnnotationActivity;
import sg.cylera.sdkosp.ui.activity.ar.ARTipsLayoutUtil;
import uk.co.appoly.arcorelocation.utils.LocationUtils;

/** The AR place labels and the AR signpost, with the phone held upright and two location fixes. */
public class ARTest extends SdkTestBase {
    /**
     * Shadow of the application's SensorManager; sense pushes readings through it to every
     * registered listener.
     */
    private ShadowSensorManager sensors;
    private Sensor rotation;
    /**
     * Compass heading in degrees east of north, read at every tick. The default 0 faces north, and
     * a test may change it before building its activity.
     */
    private double heading;

    @Before
    public void grantAndHoldUpright() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        sensors = shadowOf(app.getSystemService(SensorManager.class));
        rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(rotation);
        // The sensor reports every 20 ms, as at SENSOR_DELAY_GAME.
        Handler main = new Handler(Looper.getMainLooper());
        // Each run posts the next one 20 ms later on the main looper's clock. Readings therefore
        // keep flowing for the whole test, but only as far as that clock is advanced.
        main.post(new Runnable() {
            @Override
            public void run() {
                sense();
                main.postDelayed(this, 20);
            }
        });
    }

    /** The rotation-vector reading of a phone held upright, its camera towards heading degrees east of north. */
    void sense() {
        // The values are x, y, z, w of a quaternion: a turn of -heading about the vertical z axis,
        // composed with a 90-degree tilt about x that stands the phone upright. Heading 0 gives
        // {0.707, 0, 0, 0.707}; heading 90 gives s = -0.707, c = 0.707 and so {0.5, -0.5, -0.5,
        // 0.5}.
        double s = Math.sin(-Math.toRadians(heading) / 2), c = Math.cos(-Math.toRadians(heading) / 2), h = Math.sqrt(0.5);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{(float) (c * h), (float) (s * h), (float) (s * h), (float) (c * h)}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    void moveTo(double lat, double lng) {
        // Stamped with the current elapsed realtime, so the fix has zero age when reported.
        reportFix(lat, lng, SystemClock.elapsedRealtimeNanos());
    }

    /** Runs AR frames (33 ms apart on the main looper's clock) until the condition holds. */
    void frames(String what, BooleanSupplier condition) {
        // Each waitFor round advances the looper clock by 100 ms, running about three 33 ms frames
        // and five sensor readings. waitFor's 15 s wall-clock limit still applies.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Depth-first and pre-order: each node comes before its children.
     */
    static List<Node> nodes(NodeParent parent, List<Node> into) {
        for (Node n : parent.getChildren()) {
            into.add(n);
            nodes(n, into);
        }
        return into;
    }

    /** A quick tap; the next one comes half a second on. */
    static void tap(View view, float x, float y) {
        // Down and up share the same down time, with the up 50 ms later. The 500 ms idle
        // afterwards runs the work the tap posted and spaces it from the next tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Label text views by place name. */
    static Map<String, View> labels(ArSceneView scene) {
        // Keyed by name in a TreeMap, so two active labels with the same name keep only the later
        // one. The duplicate test therefore counts nodes directly.
        Map<String, View> labels = new TreeMap<>();
        for (Node n : nodes(scene.getScene(), new ArrayList<>())) {
            // Inactive nodes are skipped; nodeOf does not skip them.
            if (n.isActive() && n.getRenderable() instanceof ViewRenderable) {
                View v = ((ViewRenderable) n.getRenderable()).getView();
                labels.put(((TextView) v.findViewById(R.id.name)).getText().toString(), v);
            }
        }
        return labels;
    }

    /** The node that shows the label view. */
    static Node nodeOf(ArSceneView scene, View label) {
        for (Node n : nodes(scene.getScene(), new ArrayList<>())) {
            // Compares views by identity and returns the first match in depth-first order, or
            // null.
            if (n.getRenderable() instanceof ViewRenderable && ((ViewRenderable) n.getRenderable()).getView() == label) return n;
        }
        return null;
    }

    /** Whether the label shows "Nm away" within 1% (a sphere against the ellipsoid) of the distance between the points. */
    static boolean shows(Map<String, View> labels, String name, double lat1, double lng1, double lat2, double lng2) {
        float[] d = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, d);
        String text = ((TextView) labels.get(name).findViewById(R.id.distance)).getText().toString();
        // The whole text must match digits followed by "m away" before it is parsed. The tolerance
        // is 0.5 m for rounding plus 1% of the true distance: for 89 m the limit is 1.39, so 88 to
        // 90 pass and 87 fails.
        return text.matches("\\d+m away") && Math.abs(Integer.parseInt(text.replace("m away", "")) - d[0]) <= 0.5 + d[0] / 100;
    }

    @Test
    public void labelsShowTheNearestPlacesWithLiveDistancesAndOpenTheCard() throws Exception {
        // 89 m due south of the Cloudridge Observation Tower (1.2548, 103.816), inside MAP_BOUNDS.
        moveTo(1.2540, 103.816);
        // Fetched directly from the backend in reply order; the first eight entries must each get
        // a label.
        List<CyleraPlace> nearby = CyleraSDKApplication.apiService.getNearbyPlace(1.2540, 103.816).execute().body().places;
        Activity activity = Robolectric.buildActivity(ARAnnotationActivity.class, new Intent(app, ARAnnotationActivity.class)).setup().visible().get();
        ArSceneView scene = activity.findViewById(R.id.arSceneView);
        // Waits for exactly eight active labels, not at least eight.
        frames("eight labels", () -> labels(scene).size() == 8);
        Map<String, View> labels = labels(scene);
        for (CyleraPlace p : nearby.subList(0, 8)) {
            assertTrue(p.name, labels.containsKey(p.name));
        }
        frames("the tip to go", () -> activity.findViewById(R.id.arSuccessTips).getVisibility() == View.GONE);
        String tower = "Cloudridge Observation Tower";
        frames("the distance", () -> shows(labels, tower, 1.2540, 103.816, 1.2548, 103.816));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        moveTo(1.2535, 103.816);
        // The second fix is 0.0013 degrees of latitude south of the tower, about 145 m, so the
        // same label must update its text.
        frames("the new distance", () -> shows(labels, tower, 1.2535, 103.816, 1.2548, 103.816));

        // The tower stands straight ahead: tap the middle of its label.
        Node label = nodeOf(scene, labels.get(tower));
        // Projects a point 2 m above the label node into screen space. The assertion then makes
        // sure that point lies inside the scene view before tapping it.
        Vector3 middle = scene.getScene().getCamera().worldToScreenPoint(Vector3.add(label.getWorldPosition(), Vector3.up().scaled(2)));
        assertTrue(middle.x > 0 && middle.x < scene.getWidth() && middle.y > 0 && middle.y < scene.getHeight());
        tap(scene, middle.x, middle.y);
        View card = activity.findViewById(R.id.cardSite);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(tower, ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        card.findViewById(R.id.go_btn).performClick();
        // Robolectric records the intent instead of launching it. Its "end" extra must be a
        // CyleraIndex whose level-one id is "1".
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals(CyleraSDKNavigationActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals("1", ((CyleraIndex) navigation.getParcelableExtra("end")).getLevelOneId());

        Activity[] called = new Activity[1];
        // A one-element array lets the lambda record which activity the listener received.
        CyleraSDK.getSDKManager().getFunction().setViewIslandDirectoryClickListener(a -> called[0] = a);
        activity.findViewById(R.id.directoryButton).performClick();
        assertEquals(activity, called[0]);
    }

    @Test
    public void aBusStopsCardShownAgainListsEachOfItsBusesOnce() throws Exception {
        // Facing east turns the camera towards the stop, which lies 0.0008 degrees of longitude
        // east of the fix, about 89 m.
        heading = 90;
        // 89 m due west of the Western Cove Bus Stop (1.2562, 103.8062).
        moveTo(1.2562, 103.8054);
        String stop = "Western Cove Bus Stop";
        Activity activity = Robolectric.buildActivity(ARAnnotationActivity.class, new Intent(app, ARAnnotationActivity.class)).setup().visible().get();
        ArSceneView scene = activity.findViewById(R.id.arSceneView);
        // labels is recomputed every round until the stop's label exists and shows its distance.
        frames("the distance", () -> labels(scene).containsKey(stop) && shows(labels(scene), stop, 1.2562, 103.8054, 1.2562, 103.8062));
        Node label = null;
        // Without a break, the last matching node in traversal order is kept.
        for (Node n : nodes(scene.getScene(), new ArrayList<>())) {
            if (n.getRenderable() instanceof ViewRenderable && labels(scene).get(stop) == ((ViewRenderable) n.getRenderable()).getView()) label = n;
        }
        Vector3 middle = scene.getScene().getCamera().worldToScreenPoint(Vector3.add(label.getWorldPosition(), Vector3.up().scaled(2)));
        tap(scene, middle.x, middle.y);
        CyleraPlace withBuses = null;
        // The stop's buses, in the order of the direct bus reply, are the rows the card must list.
        for (CyleraPlace place : CyleraSDKApplication.apiService.getBuses().execute().body().places) {
            if (place.name.equals(stop)) withBuses = place;
        }
        List<String> buses = new ArrayList<>();
        for (Bus bus : withBuses.buses) buses.add(bus.name);
        int id = withBuses.id;
        View card = activity.findViewById(R.id.cardSite);
        // The first showing asked for the buses; once stored, the card is shown twice more.
        frames("the stored buses", () -> CyleraBusUtil.readBusById(id) != null);
        tap(scene, middle.x, middle.y);
        tap(scene, middle.x, middle.y);
        assertEquals(stop, ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // An exact list match: rows added again on each showing would make the card's list longer
        // than the reply's.
        assertEquals(buses, texts(card, R.id.tv_type));
    }

    @Test
    public void outsideTheMapBoundsOnlyTheFirstFivePlacesGetLabels() throws Exception {
        // This fix lies outside MAP_BOUNDS, as the test name says; the test then expects exactly
        // five labels, the first five of the reply.
        moveTo(1.2900, 103.8500);
        List<CyleraPlace> nearby = CyleraSDKApplication.apiService.getNearbyPlace(1.2900, 103.8500).execute().body().places;
        Activity activity = Robolectric.buildActivity(ARAnnotationActivity.class, new Intent(app, ARAnnotationActivity.class)).setup().visible().get();
        ArSceneView scene = activity.findViewById(R.id.arSceneView);
        frames("labels", () -> labels(scene).size() == 5);
        for (CyleraPlace p : nearby.subList(0, 5)) {
            assertTrue(p.name, labels(scene).containsKey(p.name));
        }
    }

    @Test
    public void aPlaceJustWestOfNorthGetsTheFirstHeightOfItsSectorLikeAnyOther() {
        // 90 m from the Cloudridge Observation Tower, which stands at a bearing of 353 degrees, in the last sector (350-359).
        moveTo(1.2540, 103.8161);
        Activity activity = Robolectric.buildActivity(ARAnnotationActivity.class, new Intent(app, ARAnnotationActivity.class)).setup().visible().get();
        ArSceneView scene = activity.findViewById(R.id.arSceneView);
        frames("eight labels", () -> labels(scene).size() == 8);
        // The first label of a sector hangs 2 m below the eye; the phone is upright, so that is 2 m down in the scene.
        assertEquals(-2, nodeOf(scene, labels(scene).get("Cloudridge Observation Tower")).getWorldPosition().y, 0.01);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPlaceTheReplyListsTwiceGetsOneLabel() throws Exception {
        moveTo(1.2540, 103.816);
        GetPlaceResp reply = CyleraSDKApplication.apiService.getNearbyPlace(1.2540, 103.816).execute().body();
        // Copied before the insertion below, which shifts every later entry by one.
        List<CyleraPlace> nearest = new ArrayList<>(reply.places.subList(0, 8));
        // The first place now appears twice in a row at the head of the reply.
        reply.places.add(1, reply.places.get(0));
        ApiService api = CyleraSDKApplication.apiService;
        // A dynamic proxy replaces the static service. Every method other than getNearbyPlace is
        // passed on to the real one. getNearbyPlace returns a Call proxy that, on any method call,
        // treats the first argument as the callback and answers onResponse synchronously with the
        // doctored reply, so enqueue delivers it at once.
        CyleraSDKApplication.apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (service, method, args) -> !method.getName().equals("getNearbyPlace") ? method.invoke(api, args)
                        : Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, (call, enqueue, callback) -> {
                            ((Callback<GetPlaceResp>) callback[0]).onResponse((Call<GetPlaceResp>) call, Response.success(reply));
                            return null;
                        }));
        Activity activity = Robolectric.buildActivity(ARAnnotationActivity.class, new Intent(app, ARAnnotationActivity.class)).setup().visible().get();
        ArSceneView scene = activity.findViewById(R.id.arSceneView);
        // Counts active label nodes directly, because labels' TreeMap would merge a duplicate into
        // one entry.
        frames("eight labels", () -> nodes(scene.getScene(), new ArrayList<>()).stream().filter(n -> n.isActive() && n.getRenderable() instanceof ViewRenderable).count() == 8);
        for (CyleraPlace p : nearest) {
            assertTrue(p.name, labels(scene).containsKey(p.name));
        }
    }

    @Test
    public void aTipShownForThreeSecondsStaysThreeSecondsThenFades() {
        // A bare activity hosts a plain View that starts GONE, so only showTipsForSeconds can make
        // it visible.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View tip = new View(host);
        tip.setVisibility(View.GONE);
        host.setContentView(tip);
        ARTipsLayoutUtil.showTipsForSeconds(tip, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The tip is still visible at 2.9 s and gone by 4.1 s, which allows the fade up to about
        // 1.1 s after the three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void withoutTheCameraTheARScreenCloses() {
        // Denied before setup, so the activity asks for the camera while being built.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(ARAnnotationActivity.class, new Intent(app, ARAnnotationActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Answers the recorded request with its own code and a denial; the activity must then be
        // finishing.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    /** The signpost's boards in the scene by the place name on them, each by one of its two labels. */
    static Map<String, Node> boards(ArSceneView scene) {
        Map<String, Node> boards = new TreeMap<>();
        for (Node n : nodes(scene.getScene(), new ArrayList<>())) {
            // A board label is a view node whose parent carries a 3D model. Both labels of a board
            // share one name, so the TreeMap keeps the later one in traversal order.
            if (n.isActive() && n.getRenderable() instanceof ViewRenderable && n.getParent().getRenderable() instanceof ModelRenderable) {
                boards.put(((TextView) ((ViewRenderable) n.getRenderable()).getView().findViewById(R.id.text)).getText().toString(), n);
            }
        }
        return boards;
    }

    @Test
    public void aTapOnTheFloorPutsUpASignpostWithABoardTowardsEachPlace() throws Exception {
        // The camera starts facing east; the bearing check below adds this heading back.
        heading = 90;
        moveTo(1.2540, 103.816);
        Activity activity = Robolectric.buildActivity(ARActivity.class, new Intent(app, ARActivity.class)).setup().visible().get();
        ArSceneView scene = activity.findViewById(R.id.arSceneView);
        View reset = activity.findViewById(R.id.linearReset);
        // The tap hint becomes visible once a surface has been found.
        frames("a surface", () -> activity.findViewById(R.id.tvTap).getVisibility() == View.VISIBLE);
        // Taps on the floor, a little below the middle of the screen, until the places are in.
        frames("the signpost", () -> {
            // A tap each round at 70% of the height, until the reset control appears.
            tap(scene, scene.getWidth() / 2f, scene.getHeight() * 0.7f);
            return reset.getVisibility() == View.VISIBLE;
        });
        Map<String, Node> boards = boards(scene);
        assertTrue(boards.size() > 2);
        Vector3 eye = scene.getScene().getCamera().getWorldPosition();
        Node nearest = null;
        // Each board matched to a nearby place is removed from the map. Anything left at the end
        // is a board whose name is not in the reply.
        for (CyleraPlace p : CyleraSDKApplication.apiService.getNearbyPlace(1.2540, 103.816).execute().body().places) {
            Node label = boards.remove(p.name);
            if (label == null) continue;
            // The board's arm (+X of its turn) points along the place's bearing; the camera started looking along -z, to the east.
            Vector3 arm = Quaternion.rotateVector(label.getParent().getParent().getWorldRotation(), new Vector3(1, 0, 0));
            // atan2(arm.x, -arm.z) measures the angle clockwise from -z, the camera's starting
            // direction. An arm along (0, 0, -1) gives 0, so a bearing of 90 (east); an arm along
            // (1, 0, 0) gives 90, so 180 (south).
            double bearing = heading + Math.toDegrees(Math.atan2(arm.x, -arm.z));
            // Wraps the difference into [-180, 180) before comparing it to 0 within one degree.
            // For 359 against 1 the difference is 358, (358 + 540) % 360 is 178, and 178 - 180
            // gives -2.
            assertEquals(p.name, 0, ((bearing - LocationUtils.bearing(1.2540, 103.816, p.lat, p.lng)) % 360 + 540) % 360 - 180, 1);
            Vector3 at = scene.getScene().getCamera().worldToScreenPoint(label.getWorldPosition());
            // Among boards whose labels project inside the view, keeps the one nearest the camera.
            if (at.x > 0 && at.x < scene.getWidth() && at.y > 0 && at.y < scene.getHeight() && (nearest == null
                    || Vector3.subtract(label.getWorldPosition(), eye).length() < Vector3.subtract(nearest.getWorldPosition(), eye).length())) {
                nearest = label;
            }
        }
        assertTrue(boards.keySet().toString(), boards.isEmpty());

        // A tap on the nearest board in sight shows its place.
        Vector3 at = scene.getScene().getCamera().worldToScreenPoint(Vector3.add(nearest.getWorldPosition(), Vector3.up().scaled(0.01f)));
        tap(scene, at.x, at.y);
        View card = activity.findViewById(R.id.cardSite);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(((TextView) ((ViewRenderable) nearest.getRenderable()).getView().findViewById(R.id.text)).getText().toString(),
                ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        // Reset takes the signpost down; the next tap puts up one again.
        int count = boards(scene).size();
        activity.findViewById(R.id.cardRest).performClick();
        // Reset must deactivate the old board nodes.
        assertFalse(nearest.isActive());
        tap(scene, scene.getWidth() / 2f, scene.getHeight() * 0.7f);
        frames("a new signpost", () -> boards(scene).size() == count);
    }
}
