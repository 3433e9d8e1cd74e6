/*
 * Connects CyleraSDKBaseFragment to the platform permission API for the fine and coarse location
 * pair. showLocationWithPermissionCheck runs showLocation at once, routes through the fragment's
 * rationale dialog with a PermissionRequest, or asks the system directly. The system's answer
 * returns through onRequestPermissionsResult under REQUEST_SHOWLOCATION.
 */
package sg.cylera.sdkosp.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Checks the location permissions for CyleraSDKBaseFragment. It calls showLocation when they are
 * granted, shows the rationale when needed, and otherwise requests them directly.
 */
final class CyleraSDKBaseFragmentPermissionsDispatcher {

    /**
     * Matched in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int REQUEST_SHOWLOCATION = 0;

    private static final String[] PERMISSION_SHOWLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private CyleraSDKBaseFragmentPermissionsDispatcher() {
    }

    static void showLocationWithPermissionCheck(CyleraSDKBaseFragment target) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while it is attached.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_SHOWLOCATION)) {
            target.showLocation();
        } else {
            // The rationale comes first when the system reports the user has already declined
            // these permissions before.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
                target.showRationaleForLocation(new CyleraSDKBaseFragmentShowLocationPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
            }
        }
    }

    static void onRequestPermissionsResult(CyleraSDKBaseFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWLOCATION:
                // Counts as granted only when every entry in grantResults is granted, so both fine
                // and coarse must be allowed.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showLocation();
                } else {
                    target.showDeniedForLocation();
                }
                break;
            default:
                break;
        }
    }

    private static final class CyleraSDKBaseFragmentShowLocationPermissionRequest implements PermissionRequest {
        /**
         * Weakly held, so a pending rationale dialog does not keep a destroyed fragment alive.
         */
        private final WeakReference<CyleraSDKBaseFragment> weakTarget;

        private CyleraSDKBaseFragmentShowLocationPermissionRequest(CyleraSDKBaseFragment target) {
            this.weakTarget = new WeakReference<CyleraSDKBaseFragment>(target);
        }

        @Override
        public void proceed() {
            CyleraSDKBaseFragment target = weakTarget.get();
            // If the fragment was collected while the dialog was open, proceed and cancel do
            // nothing.
            if (target == null) return;
            target.requestPermissions(PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
        }

        @Override
        public void cancel() {
            CyleraSDKBaseFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }
}
