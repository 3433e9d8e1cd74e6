/*
 * Drives the SDK the way a host app would, under Robolectric, and prints what the resulting map
 * screen shows. The run opens a session, signs in a fixed user, builds the SDK map activity and
 * pumps the main looper for a few seconds so backend replies can land. It then prints three
 * things: the visible texts of the window, each style layer with its visibility and the feature
 * count of its GeoJSON source, and every map marker. printTexts walks the view tree recursively
 * from the decor view.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment;
import sg.cylera.sdkosp.ui.activity.CyleraSDKMapActivity;

/**
 * A host app in a few lines, run under Robolectric against the backend on 127.0.0.1:8089 (start it first, see
 * README): it opens a session, signs a user in, opens the SDK's map screen and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application's shadow before the session opens and before the map activity
        // is built.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        CyleraSDK.OpenSession(app);
        CyleraSDK.SignIn("host-user");
        CyleraSDKMapActivity screen = Robolectric.buildActivity(CyleraSDKMapActivity.class, new Intent(app, CyleraSDKMapActivity.class))
                .setup().get();
        // Each round runs all main-looper work due now, then sleeps 20 ms of wall time. Replies
        // produced on other threads need real time to be posted, so 150 rounds give them about 3
        // s.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== texts on the map screen");
        printTexts(screen.getWindow().getDecorView());
        // The map fragment is looked up in the activity's container and cast, so the run assumes
        // the container holds a CyleraSDKMapFragment.
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.cylera_fragment_container);
        CyleraSDKMapFragment map = (CyleraSDKMapFragment) fragment;
        System.out.println("== map layers");
        for (Layer layer : map.map.getStyle().getLayers()) {
            String source = layer.getSourceId();
            // Only a GeoJsonSource reports a feature count; a layer over any other kind of source
            // prints 0.
            int features = map.map.getStyle().getSource(source) instanceof GeoJsonSource
                    ? ((GeoJsonSource) map.map.getStyle().getSource(source)).getFeatureCollection().features().size() : 0;
            // One line per layer, for example "parks (visible): 12 places".
            System.out.println(layer.getId() + " (" + layer.getVisibility().getValue() + "): " + features + " places");
        }
        System.out.println("== map markers");
        for (Marker marker : map.map.getMarkers()) {
            System.out.println(marker.getTitle() + " at " + marker.getPosition());
        }
        // Stops the SDK's background task so it does not keep running after the test method
        // returns.
        CyleraSDK.cancelBackgroundTask();
    }

    /**
     * Returns at the first view that is not VISIBLE, so a hidden container hides its whole
     * subtree. A TextView with empty text prints its hint in brackets, if it has one. Children are
     * then visited in child-index order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) System.out.println(text.getText());
            else if (text.getHint() != null) System.out.println("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
