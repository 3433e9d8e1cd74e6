package sg.cylera.sdkosp.ui.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;

/**
 * The activity form of CyleraSDKBaseMapFragment. A subclass sets its content and mapView (calling
 * its onCreate) in onCreate; onContentReady then runs, and this class forwards the rest of the
 * MapView lifecycle. A subclass that returns from onCreate without content leaves mapView null,
 * and then none of this runs. CyleraSDKBaseMapActivityPermissionsDispatcher calls
 * activateLocationComponent, so it must not be private.
 */
@RuntimePermissions
public abstract class CyleraSDKBaseMapActivity extends CyleraSDKBaseActivity {
    public MapView mapView;
    public MapboxMap map;
    /**
     * Ids of the clickable symbol layers.
     */
    public List<String> layerIds = new ArrayList<>();
    /**
     * The marker showInfoWindow added, or null.
     */
    private Marker selectMarker;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mapView != null) {
            onContentReady();
        }
    }

    /**
     * Called once after onCreate, when the content and mapView are set.
     */
    public void onContentReady() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null)
            mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null)
            mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    /**
     * Needs the map with its style loaded.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    protected void activateLocationComponent() {
        CyleraSDKMapUtil.activateLocationComponent(this, map);
    }

    public void activateLocationComponentWithPermissionCheck() {
        CyleraSDKBaseMapActivityPermissionsDispatcher.activateLocationComponentWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 is the dispatcher's location component request.
        CyleraSDKBaseMapActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Asks for the location permission; once it is granted, showLocation fetches the last
     * location for completeListener.
     */
    protected void requestLocationUpdates() {
        requestLocationPermisson();
    }

    @Override
    public void showLocation() {
        super.showLocation();
        if (completeListener != null) {
            getLocation(completeListener);
        }
    }

    /**
     * Selects a marker for the place at (lat, lng), titled with its id, so the info window opens.
     * A marker from an earlier call is removed first.
     */
    public void showInfoWindow(int id, double lat, double lng) {
        if (selectMarker != null) {
            map.removeMarker(selectMarker);
        }
        selectMarker = map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(String.valueOf(id)));
        map.selectMarker(selectMarker);
    }

    public void unselectLastMarker() {
        if (selectMarker != null) {
            map.removeMarker(selectMarker);
            selectMarker = null;
        }
        map.deselectMarkers();
    }
}
