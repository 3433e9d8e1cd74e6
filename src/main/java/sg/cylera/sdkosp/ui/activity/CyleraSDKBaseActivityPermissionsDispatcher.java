/*
 * A static helper with a private constructor that uses request code 0 both when asking and when
 * matching the result. On the rationale path the activity receives a PermissionRequest holding
 * only a weak reference, so the activity can still be collected while the dialog is pending, and
 * proceed or cancel then do nothing.
 */
package sg.cylera.sdkosp.ui.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Checks the location permissions for CyleraSDKBaseActivity. It calls showLocation when they are
 * granted, shows the rationale when needed, and otherwise requests them directly.
 */
final class CyleraSDKBaseActivityPermissionsDispatcher {

    /**
     * Must match the case in onRequestPermissionsResult; CyleraSDKBaseActivity forwards every
     * permission result here.
     */
    private static final int REQUEST_SHOWLOCATION = 0;

    private static final String[] PERMISSION_SHOWLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private CyleraSDKBaseActivityPermissionsDispatcher() {
    }

    static void showLocationWithPermissionCheck(CyleraSDKBaseActivity target) {
        // Both fine and coarse location must already be held to skip the request.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
            target.showLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
                target.showRationaleForLocation(new CyleraSDKBaseActivityShowLocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
            }
        }
    }

    /**
     * Results with any other request code are ignored.
     */
    static void onRequestPermissionsResult(CyleraSDKBaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWLOCATION:
                // Unless every requested permission is granted, the result counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showLocation();
                }  else {
                    target.showDeniedForLocation();
                }
                break;
            default:
                break;
        }
    }

    private static final class CyleraSDKBaseActivityShowLocationPermissionRequest implements PermissionRequest {
        private final WeakReference<CyleraSDKBaseActivity> weakTarget;

        private CyleraSDKBaseActivityShowLocationPermissionRequest(CyleraSDKBaseActivity target) {
            this.weakTarget = new WeakReference<CyleraSDKBaseActivity>(target);
        }

        @Override
        public void proceed() {
            CyleraSDKBaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
        }

        @Override
        public void cancel() {
            CyleraSDKBaseActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }
}
