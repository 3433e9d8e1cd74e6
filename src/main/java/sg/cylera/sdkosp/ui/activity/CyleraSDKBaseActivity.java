/*
 * Base screen for the SDK: it wraps the context through ViewPump, tracks whether the activity is
 * alive so loading indicators are touched only while it is, and rewrites no-internet toast text.
 * Location works in two separate calls: requestLocationPermisson runs the permission check through
 * the generated dispatcher, and requestLocation checks that a provider is on before fetching. If
 * both GPS and network are off, a dialog sends the user to location settings, and on return
 * (request code 0) the check runs again. Once a provider is on, getLocation asks Mapbox's best
 * engine for the last known location and reports to completeListener, or to failListener on
 * failure or when the prompt is cancelled.
 */
package sg.cylera.sdkosp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.allenliu.library2.BaseActivity;
import com.blankj.utilcode.util.LogUtils;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineResult;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Timer;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.listener.CyleraLocationFailListener;
import sg.cylera.sdkosp.sdk.listener.LocationCompleteListener;

/**
 * CyleraSDKBaseActivityPermissionsDispatcher calls the annotated permission methods, so they must
 * not be private.
 */
@RuntimePermissions
public abstract class CyleraSDKBaseActivity extends BaseActivity {
    /**
     * Must be set before requestLocation, because verifyGPSEnabled passes it to getLocation, which
     * calls it without a null check.
     */
    LocationCompleteListener completeListener;
    /**
     * Optional; every use checks it for null.
     */
    CyleraLocationFailListener failListener;
    private LocationEngine locationEngine;
    private final long MAX_LOCATION_TIME = 10000;
    private long locationTime;
    private Timer timer;
    /**
     * True from onCreate until onDestroy; the loading and progress overrides do nothing once it is
     * false.
     */
    protected boolean isAlive = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        // Must run before isAlive is cleared, otherwise the guarded override would skip the
        // dismissal.
        dimissProgressBar();
        isAlive = false;
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showLocation() {
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showDeniedForLocation() {
        Toast.makeText(this, R.string.permission_message_permission_rationale2, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what lets the dispatcher call showLocation or showDeniedForLocation; only
        // its request code 0 is handled.
        CyleraSDKBaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRationaleForLocation(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_message_permission_rationale)
                .setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel())
                .show();
    }

    protected void requestLocationPermisson() {
        // Only checks or requests permission; it does not fetch a location.
        CyleraSDKBaseActivityPermissionsDispatcher.showLocationWithPermissionCheck(this);
    }

    protected void requestLocation() {
        // No permission check happens on this path, so it relies on permission already having been
        // granted.
        verifyGPSEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 0 is the settings screen opened by verifyGPSEnabled; this code is separate from
            // permission request codes, which arrive in onRequestPermissionsResult.
            case 0:
                // Back from the location settings screen: check again
                verifyGPSEnabled();
                break;
        }
    }

    /**
     * True when either GPS or network location is on, without prompting the user.
     */
    protected boolean verifyGPS() {
        LocationManager manager = (LocationManager) mActivity.getSystemService
                (Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return false;
        }
        return true;
    }

    /**
     * Same provider test as verifyGPS, but acts on it. False means the settings prompt was shown;
     * true means an asynchronous fetch has started and the location arrives later through the
     * listener.
     */
    protected boolean verifyGPSEnabled() {
        LocationManager manager = (LocationManager) mActivity.getSystemService
                (Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
            dialog.setTitle(getString(R.string.please_open_gps));
            dialog.setPositiveButton(getString(R.string.confirm), (dialogInterface, i) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            });
            dialog.setCancelable(true);
            // Back or a tap outside counts as a location failure; the confirm button instead opens
            // settings and waits for onActivityResult.
            dialog.setOnCancelListener(dialog1 -> {
                if (null != failListener) {
                    failListener.onLocationFail();
                }
            });
            dialog.show();
            return false;
        } else {
            getLocation(completeListener);
            return true;
        }
    }


    /**
     * No permission check is made here, so callers must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    protected void getLocation(LocationCompleteListener listener) {
        // This local engine shadows the field, and a new engine is obtained on each call.
        LocationEngine locationEngine = LocationEngineProvider.getBestLocationEngine(this);
        LogUtils.d(CyleraSDKBaseActivity.class.getSimpleName(), locationEngine.toString());
        locationEngine.getLastLocation(new LocationEngineCallback<LocationEngineResult>() {
            @Override
            public void onSuccess(LocationEngineResult result) {
                LogUtils.d(CyleraSDKBaseActivity.class.getSimpleName(), result.getLastLocation());
                listener.onLocationComplete(result.getLastLocation());
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                LogUtils.e(CyleraSDKBaseActivity.class.getSimpleName(), exception);
                if (null != failListener) {
                    failListener.onLocationFail();
                }
            }
        });
    }

    public void setLocationCompleteListener(LocationCompleteListener listener) {
        completeListener = listener;
    }

    public void setLocationFailListener(CyleraLocationFailListener locationFailListener) {
        failListener = locationFailListener;
    }

    public void showAlert(String msg) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.cylera_tips))
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ok), null)
                .show();
    }

    public void showAlert(String title, String msg) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ok), null)
                .show();
    }

    public void showAlert(String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ok), listener)
                .show();
    }

    /**
     * Any non-empty message that contains the no-internet text anywhere is replaced as a whole by
     * the not-connected text; other messages pass unchanged.
     */
    @Override
    public void toast(String content) {
        if (!TextUtils.isEmpty(content) && content.contains(CyleraSDK.getContext().getString(R.string.fdf_no_internet))) {
            content = CyleraSDK.getContext().getString(R.string.fdf_not_connceted_to_internet);
        }
        super.toast(content);
    }

    /**
     * Same replacement as toast, for the long toast.
     */
    @Override
    public void toastL(String content) {
        if (!TextUtils.isEmpty(content) && content.contains(CyleraSDK.getContext().getString(R.string.fdf_no_internet))) {
            content = CyleraSDK.getContext().getString(R.string.fdf_not_connceted_to_internet);
        }
        super.toastL(content);
    }

    @Override
    public void toast(int resourceId) {
        super.toast(resourceId);
    }

    @Override
    public void startLoading() {
        if (isAlive)
            super.startLoading();
    }

    @Override
    public void stopLoading() {
        if (isAlive)
            super.stopLoading();
    }

    @Override
    public void showLoadingProgressBar() {
        if (isAlive)
            super.showLoadingProgressBar();
    }

    @Override
    public void dimissProgressBar() {
        if (isAlive)
            super.dimissProgressBar();
    }
}
