package uk.co.appoly.arcorelocation.sensor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * The device position from the LocationManager's enabled providers. A new fix replaces the kept
 * one when the kept one is stale or is not more accurate.
 */
public class DeviceLocation implements DeviceLocationProvider, LocationListener {
    private static final String TAG = "DeviceLocation";
    /**
     * Milliseconds after which a kept fix gives way to any newer fix.
     */
    private static final long STALE_TIME = 2 * 60 * 1000;
    /**
     * Milliseconds between the updates asked of each provider.
     */
    private static final long UPDATE_INTERVAL = 1000;

    private Location currentBestLocation;
    private boolean debug;

    /**
     * Must be called on a thread with a Looper. Without the location permission nothing is asked
     * for and the location stays null.
     */
    public DeviceLocation(Context context, boolean debug) {
        this.debug = debug;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location lastKnown = locationManager.getLastKnownLocation(provider);
            if (lastKnown != null) {
                onLocationChanged(lastKnown);
            }
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0, this);
        }
    }

    @Override
    public Location getCurrentBestLocation() {
        return currentBestLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (currentBestLocation == null
                || location.getTime() - currentBestLocation.getTime() > STALE_TIME
                || location.getAccuracy() <= currentBestLocation.getAccuracy()) {
            currentBestLocation = location;
            if (debug) {
                Log.d(TAG, "Location: " + location);
            }
        }
    }

    // Declared for older devices, where these three are not default methods.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
