package uk.co.appoly.arcorelocation.sensor;

import android.location.Location;

/**
 * Called with a new device location.
 */
public interface DeviceLocationChanged {
    void onChange(Location location);
}
