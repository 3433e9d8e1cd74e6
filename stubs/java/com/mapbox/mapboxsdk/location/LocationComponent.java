package com.mapbox.mapboxsdk.location;

import android.location.Location;
import android.os.Looper;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Stand-in for the Mapbox maps SDK's LocationComponent. Once activated and enabled it takes fixes
 * from its location engine (mapbox-android-core) on the main looper while the map is started; it
 * keeps the last one, and in a tracking camera mode (TRACKING and above) moves the map's camera
 * target to each fix and takes tiltWhileTracking. The puck is not drawn.
 */
public final class LocationComponent {

    private static final long UPDATE_INTERVAL_MS = 1000;

    private final MapboxMap mapboxMap;
    private LocationEngine locationEngine;
    private boolean activated;
    private boolean enabled;
    private boolean updating;
    private int cameraMode = CameraMode.NONE;
    private int renderMode = RenderMode.NORMAL;
    private Location lastLocation;

    private final LocationEngineCallback<LocationEngineResult> callback = new LocationEngineCallback<LocationEngineResult>() {
        @Override
        public void onSuccess(LocationEngineResult result) {
            if (result.getLastLocation() != null) {
                forceLocationUpdate(result.getLastLocation());
            }
        }

        @Override
        public void onFailure(Exception exception) {
        }
    };

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        locationEngine = options.locationEngine();
        activated = true;
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    /**
     * This stub works before activateLocationComponent too, unlike the SDK, which throws
     * LocationComponentNotInitializedException when this or the other setters are called on a
     * component that is not activated.
     */
    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            onStart();
        } else {
            onStop();
        }
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public LocationEngine getLocationEngine() {
        return locationEngine;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        if (lastLocation != null) {
            follow(lastLocation);
        }
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void tiltWhileTracking(double tilt) {
        if (cameraMode >= CameraMode.TRACKING) {
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder(mapboxMap.getCameraPosition()).tilt(tilt).build()));
        }
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public void forceLocationUpdate(Location location) {
        lastLocation = location;
        follow(location);
    }

    /** Tracking modes (TRACKING and above) keep the camera target on the location. */
    private void follow(Location location) {
        if (cameraMode >= CameraMode.TRACKING) {
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder(mapboxMap.getCameraPosition())
                    .target(new LatLng(location.getLatitude(), location.getLongitude())).build()));
        }
    }

    public void onStart() {
        if (enabled && locationEngine != null && !updating) {
            updating = true;
            locationEngine.requestLocationUpdates(new LocationEngineRequest.Builder(UPDATE_INTERVAL_MS).build(), callback, Looper.getMainLooper());
            locationEngine.getLastLocation(callback);
        }
    }

    public void onStop() {
        if (updating) {
            updating = false;
            locationEngine.removeLocationUpdates(callback);
        }
    }
}
