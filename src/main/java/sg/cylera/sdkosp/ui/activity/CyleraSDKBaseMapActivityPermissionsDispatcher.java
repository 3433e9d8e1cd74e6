/*
 * Checks location permission for CyleraSDKBaseMapActivity before calling
 * activateLocationComponent. Unlike the base dispatcher it shows no rationale, and on denial it
 * does nothing, so the location component simply stays inactive.
 */
package sg.cylera.sdkosp.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CyleraSDKBaseMapActivityPermissionsDispatcher {

    /**
     * Code 2 keeps these results apart from code 0, which the base dispatcher uses.
     */
    private static final int REQUEST_ACTIVATELOCATIONCOMPONENT = 2;

    private static final String[] PERMISSION_ACTIVATELOCATIONCOMPONENT = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private CyleraSDKBaseMapActivityPermissionsDispatcher() {
    }

    static void activateLocationComponentWithPermissionCheck(CyleraSDKBaseMapActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ACTIVATELOCATIONCOMPONENT)) {
            target.activateLocationComponent();
        } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ACTIVATELOCATIONCOMPONENT, REQUEST_ACTIVATELOCATIONCOMPONENT);
        }
    }

    /**
     * Only results that the map activity forwards here can activate the component.
     */
    static void onRequestPermissionsResult(CyleraSDKBaseMapActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ACTIVATELOCATIONCOMPONENT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.activateLocationComponent();
                }
                break;
            default:
                break;
        }
    }
}
