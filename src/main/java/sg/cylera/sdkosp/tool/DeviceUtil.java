/*
 * Returns the device model and the Android release version, read directly from the platform's
 * Build fields.
 */
package sg.cylera.sdkosp.tool;

import android.os.Build;

public class DeviceUtil {
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
