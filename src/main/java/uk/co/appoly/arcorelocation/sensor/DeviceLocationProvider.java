package uk.co.appoly.arcorelocation.sensor;

import android.location.Location;

/**
 * Gives the position that markers are placed from. Null while none is known.
 */
public interface DeviceLocationProvider {
    Location getCurrentBestLocation();
}
