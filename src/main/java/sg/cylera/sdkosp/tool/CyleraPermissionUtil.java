/*
 * Checks the location permissions without requesting them.
 */
package sg.cylera.sdkosp.tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CyleraPermissionUtil {
    /**
     * True when both fine and coarse location are granted.
     */
    public static boolean haveLocationPermission(Context context) {
        // Both checks must pass, so a user who granted only coarse location gets false here.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
