/*
 * Drives four screens under Robolectric: the error page, the map screen's GPS-off overlay, the
 * location-permission dialog activity and the search screen's current-location flow. Location
 * permission and provider state are set through Robolectric shadows of the application and the
 * LocationManager before each screen is built. Each test registers this object on the default
 * EventBus before it runs and unregisters it afterwards, so CommonEvents posted by the SDK in the
 * meantime collect in events. The static CyleraLocationService.currentLocation is cleared first,
 * so each test starts with no known position.
 */
package sg.cylera.sdkosp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.allenliu.library2.eventbus.CommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.SdkTestBase;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment;
import sg.cylera.sdkosp.ui.activity.CyleraErrorPageActivity;
import sg.cylera.sdkosp.ui.activity.CyleraSDKMapActivity;
import sg.cylera.sdkosp.ui.activity.CyleraSDKSearchActivity;
import sg.cylera.sdkosp.ui.activity.PermissionDialogActivity;
import sg.cylera.sdkosp.ui.service.CyleraLocationService;

/** The error page, the error overlay, the permission and GPS prompt, the base screen's location flow. */
public class ScreensTest extends SdkTestBase {
    /**
     * Filled by onEvent on the posting thread, in posting order; within this class it is read only
     * by permissionResults.
     */
    public final List<CommonEvent> events = new ArrayList<>();
    private LocationManager locationManager;

    @Subscribe
    public void onEvent(CommonEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // The default EventBus is process-wide, so the @After unregister is needed, or this test's
        // instance would keep receiving events posted by later tests.
        EventBus.getDefault().register(this);
        locationManager = app.getSystemService(LocationManager.class);
        // The field is static, so a value stored during an earlier test would otherwise still be
        // present when this one starts.
        CyleraLocationService.currentLocation = null;
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * GPS and network providers are switched together, so location is wholly off or wholly on
     * whichever provider the SDK checks.
     */
    private void gps(boolean on) {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Keeps the Boolean payloads of events whose type is 41, in posting order; an event of that
     * type with non-Boolean data would make the cast throw.
     */
    private List<Boolean> permissionResults() {
        List<Boolean> out = new ArrayList<>();
        for (CommonEvent event : events) if (event.getEventType() == 41) out.add((Boolean) event.getData());
        return out;
    }

    @Test
    public void errorPageOpensAndShowsItsPage() {
        // setup() runs create, start, post-create, resume and visible, so the text lookup sees a
        // window that is attached and shown.
        Activity page = Robolectric.buildActivity(CyleraErrorPageActivity.class).setup().get();
        assertTrue(viewWithText(page.getWindow().getDecorView(), View.NO_ID, app.getString(R.string.cylera_error_page_message)).isShown());
    }

    @Test
    public void mapWithGpsOffShowsTheOverlayWhoseButtonsAct() {
        grantLocation();
        gps(false);
        ActivityController<CyleraSDKMapActivity> map = Robolectric.buildActivity(CyleraSDKMapActivity.class).setup();
        CyleraSDKMapFragment fragment = (CyleraSDKMapFragment) map.get().getSupportFragmentManager().findFragmentById(R.id.cylera_fragment_container);
        // The location button is tapped only once the map and its style exist.
        waitFor("the map", () -> fragment.map != null && fragment.map.getStyle() != null);
        fragment.binding.locationBtn.performClick();
        idleFor(100);
        View overlay = fragment.binding.errorLayout;
        assertTrue(viewWithText(overlay, R.id.tv_error, app.getString(R.string.cylera_gps_off_hint)).isShown());
        assertTrue(viewWithText(overlay, View.NO_ID, app.getString(R.string.cylera_gps_off)).isShown());
        assertTrue(viewWithText(overlay, R.id.tv_positive, app.getString(R.string.cylera_turn_on_gps)).isShown());

        // getNextStartedActivity also removes the recorded intent, so a later check would not see
        // this settings start again.
        overlay.findViewById(R.id.card_positive).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map.get()).getNextStartedActivity().getAction());
        ((ViewGroup) overlay.findViewById(R.id.titlebar)).getChildAt(0).performClick();
        // The overlay was closed with the first child of its title bar, which the next assertion
        // confirms.
        idleFor(100);
        assertFalse(overlay.findViewById(R.id.tv_error).isShown());

        // A second tap shows the overlay again, so closing it does not stop it from returning.
        fragment.binding.locationBtn.performClick();
        idleFor(100);
        assertTrue(overlay.findViewById(R.id.tv_error).isShown());
        // With GPS now on, the negative card dismisses the overlay.
        gps(true);
        overlay.findViewById(R.id.card_negative).performClick();
        idleFor(100);
        assertFalse(overlay.findViewById(R.id.tv_error).isShown());
        // Runs the remaining lifecycle so the activity is destroyed before the test ends.
        map.pause().stop().destroy();
    }

    @Test
    public void permissionDialogPostsTheGrantAndTheRefusal() {
        PermissionDialogActivity.requestLocationPermission(app);
        // The activity is built from the intent that requestLocationPermission recorded on the
        // application, so it gets the extras that call put in.
        ActivityController<PermissionDialogActivity> asking = Robolectric.buildActivity(PermissionDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(asking.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Two denied results are passed, one for each of the two permissions the test expects in
        // the request.
        asking.get().onRequestPermissionsResult(shadowOf(asking.get()).getLastRequestedPermission().requestCode,
                shadowOf(asking.get()).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(asking.get().isFinishing());

        // With both permissions granted before the second start, the activity finishes during
        // setup, without the test delivering any permission result.
        grantLocation();
        PermissionDialogActivity.requestLocationPermission(app);
        Activity granted = Robolectric.buildActivity(PermissionDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(granted.isFinishing());
        // False from the refusal comes before true from the grant, matching the order in which the
        // events were posted.
        assertEquals(List.of(false, true), permissionResults());
    }

    @Test
    public void baseScreenWithGpsOffPromptsAndWithALocationReportsIt() {
        grantLocation();
        gps(false);
        Intent intent = new Intent(app, CyleraSDKSearchActivity.class).putExtra(CyleraSDKSearchActivity.CYLERA_CURRENT_LOCATION_KEY, true);
        ActivityController<CyleraSDKSearchActivity> search = Robolectric.buildActivity(CyleraSDKSearchActivity.class, intent).setup();
        search.get().findViewById(R.id.linear_current_location).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Only checks that a view with the please_open_gps text exists in the prompt.
        assertTrue(viewWithText(prompt.getWindow().getDecorView(), View.NO_ID, app.getString(R.string.please_open_gps)) != null);

        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // The settings intent is kept so it can be passed back as the request when the result is
        // delivered.
        Intent settings = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // GPS is turned on and a fix is simulated before the settings result arrives, so a
        // position exists when the screen carries on.
        gps(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.2585);
        here.setLongitude(103.8195);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        // RESULT_CANCELED with no data, since the location settings screen returns no result of
        // its own.
        shadowOf(search.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idleFor(100);

        assertTrue(search.get().isFinishing());
        CyleraPlace place = shadowOf(search.get()).getResultIntent().getParcelableExtra(CyleraSDKSearchActivity.CYLERA_MAP_PLACE_KEY);
        assertEquals(app.getString(R.string.current_location), place.name);
        // The place carries the simulated fix unchanged; the 1e-9 tolerance only absorbs double
        // rounding.
        assertEquals(1.2585, place.lat, 1e-9);
        assertEquals(103.8195, place.lng, 1e-9);
    }
}
