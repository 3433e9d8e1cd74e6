/*
 * Gates the map fragment's location component behind the location permissions:
 * activateLocationComponentWithPermissionCheck activates it at once when all are held and
 * otherwise asks for them, and onRequestPermissionsResult activates it only when the answer to
 * that request grants them.
 */
package sg.cylera.sdkosp.ui.fragment;

import permissions.dispatcher.PermissionUtils;

/**
 * Requests location permission for the map fragment's location component. There is no rationale
 * step.
 */
final class CyleraSDKBaseMapFragmentPermissionsDispatcher {

    /**
     * Kept distinct from code 0, which the base fragment's location dispatcher uses.
     */
    private static final int REQUEST_ACTIVATELOCATIONCOMPONENT = 1;

    /**
     * Both permissions are checked and requested together, so holding only coarse location still
     * leads to a request.
     */
    private static final String[] PERMISSION_ACTIVATELOCATIONCOMPONENT = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private CyleraSDKBaseMapFragmentPermissionsDispatcher() {
    }

    static void activateLocationComponentWithPermissionCheck(CyleraSDKBaseMapFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_ACTIVATELOCATIONCOMPONENT)) {
            target.activateLocationComponent();
        } else {
            target.requestPermissions(PERMISSION_ACTIVATELOCATIONCOMPONENT, REQUEST_ACTIVATELOCATIONCOMPONENT);
        }
    }

    static void onRequestPermissionsResult(CyleraSDKBaseMapFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ACTIVATELOCATIONCOMPONENT:
                // A denial, or an empty result array, leaves the component inactive, and nothing
                // asks again here.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.activateLocationComponent();
                }
                break;
            default:
                break;
        }
    }
}
