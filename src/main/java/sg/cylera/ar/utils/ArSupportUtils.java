package sg.cylera.ar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.UnavailableException;

/**
 * Checks and set-up for an AR screen: the device's support, the camera permission and the ARCore
 * session.
 */
public class ArSupportUtils {
    private static final String TAG = "ArSupportUtils";
    /**
     * Request code of the camera permission; the screen's onRequestPermissionsResult sees it.
     */
    public static final int CAMERA_PERMISSION_CODE = 3;

    /**
     * Sceneform needs Android 7.0 (API 24). Below that the screen is told and finished, and false
     * is returned.
     */
    public static boolean checkArAvailable(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ToastUtils.showLong("AR needs Android 7.0 or later");
            activity.finish();
            return false;
        }
        return true;
    }

    public static boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowCameraRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
    }

    /**
     * A session on the device camera, or null while the camera permission is missing (the
     * caller tries again later). installRequested is ARCore's install-request flag; nothing is
     * installed here, so it is not read.
     */
    public static Session createSession(Activity activity, boolean installRequested) throws UnavailableException {
        if (!hasCameraPermission(activity)) {
            return null;
        }
        return new Session(activity);
    }

    public static void handleSessionException(Activity activity, UnavailableException e) {
        Log.e(TAG, "Failed to create the AR session", e);
        ToastUtils.showLong("AR is not available on this device");
    }

    public static void reportCameraError(Activity activity, String message, Exception e) {
        Log.e(TAG, message, e);
        ToastUtils.showLong(message);
    }
}
