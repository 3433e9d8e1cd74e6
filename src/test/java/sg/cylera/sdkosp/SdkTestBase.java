package sg.cylera.sdkosp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.ui.fragment.CyleraSDKBaseMapFragment;

/**
 * Runs each test as a host app would: the backend stand-in on this machine, then CyleraSDK.OpenSession.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected BackendServer backend;
    protected Application app;

    @Before
    public void openSession() throws Exception {
        // A fresh EventBus: Robolectric drops the main looper's messages between tests, and a bus whose main-thread
        // delivery message was dropped stays "active" and delivers nothing again.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = new BackendServer(8089).start();
        app = RuntimeEnvironment.getApplication();
        CyleraSDK.OpenSession(app);
    }

    @After
    public void stopBackend() {
        CyleraSDK.cancelBackgroundTask();
        backend.stop();
    }

    /** The device reports a 5 m fix here, stamped with the given elapsed time. */
    protected void reportFix(double lat, double lng, long elapsedNanos) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(elapsedNanos);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Taps the map on the place, zoomed in so that it alone lies under the finger. */
    protected static void tapPlace(CyleraSDKBaseMapFragment map, CyleraPlace place) {
        LatLng at = new LatLng(place.lat, place.lng);
        map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 19));
        PointF p = map.map.getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** Runs the main looper for a while, for replies that change nothing. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive from the backend. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the text views with that id under the view, in layout order. */
    protected static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    /** The text view showing the text, with that id (or any, for View.NO_ID), under the view. */
    protected static View viewWithText(View view, int id, String text) {
        if ((id == View.NO_ID || view.getId() == id) && view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the nearest view, from this one up, that listens to clicks (a list row, a card). */
    protected static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }
}
