/*
 * Subclasses get a location in two steps: requestLocationPermisson asks for the location
 * permissions through CyleraSDKBaseFragmentPermissionsDispatcher, and requestLocation checks that
 * a provider is on, then passes the last known location to completeListener. When no provider is
 * on, a dialog offers the system location settings, and coming back from that screen runs the
 * check again, so the dialog returns until a provider is on or the user cancels it. The host sets
 * completeListener before requestLocation; failListener is optional and hears both a cancelled
 * dialog and a failed engine call. isAlive covers the span from onCreate to onDestroy and gates
 * the progress bar calls.
 */
package sg.cylera.sdkosp.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.allenliu.library2.BaseFragment;
import com.blankj.utilcode.util.LogUtils;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineResult;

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
 * The fragment form of CyleraSDKBaseActivity: the location flow (permission, GPS check, last
 * location to completeListener), the "no internet" toast text, and loading calls that are ignored
 * once the fragment is destroyed. CyleraSDKBaseFragmentPermissionsDispatcher calls the annotated
 * permission methods, so they must not be private.
 */
@RuntimePermissions
public abstract class CyleraSDKBaseFragment extends BaseFragment {
    /**
     * Receives the location when verifyGPSEnabled finds a provider on, so it must be set before
     * requestLocation.
     */
    LocationCompleteListener completeListener;
    /**
     * Optional; while null, a cancelled settings dialog and engine failures are dropped.
     */
    CyleraLocationFailListener failListener;
    protected boolean isAlive = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again on each create, so the flag describes this instance's current create/destroy
        // cycle.
        isAlive = true;
    }

    @Override
    public void onDestroy() {
        // dimissProgressBar() checks isAlive, so it runs before isAlive is cleared.
        super.onDestroy();
        dimissProgressBar();
        isAlive = false;
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showLocation() {
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showDeniedForLocation() {
        // Also reached when the user presses deny in the rationale dialog, through the request's
        // cancel.
        Toast.makeText(mContext, R.string.permission_message_permission_rationale2, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded; the dispatcher acts only on its own request code.
        CyleraSDKBaseFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRationaleForLocation(PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.permission_message_permission_rationale)
                .setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel())
                .show();
    }

    protected void requestLocationPermisson() {
        CyleraSDKBaseFragmentPermissionsDispatcher.showLocationWithPermissionCheck(this);
    }

    protected void requestLocation() {
        verifyGPSEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the location settings screen started from verifyGPSEnabled: check again.
        if (requestCode == 0) {
            verifyGPSEnabled();
        }
    }

    protected boolean verifyGPS() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on, so a device with only network
        // location passes without a dialog.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    protected boolean verifyGPSEnabled() {
        if (!verifyGPS()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setTitle(getString(R.string.please_open_gps));
            dialog.setPositiveButton(getString(R.string.confirm), (dialogInterface, i) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Permission results come through a different callback, so this 0 does not clash
                // with the dispatcher's permission request code 0.
                startActivityForResult(intent, 0);
            });
            dialog.setCancelable(true);
            // Fires on back or an outside touch because the dialog is cancelable; the confirm
            // button dismisses it without calling this.
            dialog.setOnCancelListener(dialog1 -> {
                if (null != failListener) {
                    failListener.onLocationFail();
                }
            });
            dialog.show();
            // False only means the dialog is showing; true means a location request has started,
            // and its result arrives later through the listeners.
            return false;
        } else {
            getLocation(completeListener);
            return true;
        }
    }

    /**
     * The permission lint is suppressed, so the caller must make sure location permission is
     * granted first, for example through requestLocationPermisson.
     */
    @SuppressLint("MissingPermission")
    protected void getLocation(LocationCompleteListener listener) {
        LocationEngine locationEngine = LocationEngineProvider.getBestLocationEngine(mContext);
        locationEngine.getLastLocation(new LocationEngineCallback<LocationEngineResult>() {
            @Override
            public void onSuccess(LocationEngineResult result) {
                // The engine's cached location is passed on as given; no fresh fix is requested
                // here.
                listener.onLocationComplete(result.getLastLocation());
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                LogUtils.e(CyleraSDKBaseFragment.class.getSimpleName(), exception);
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

    @Override
    public void toast(String content) {
        // Any message that contains the "no internet" text is replaced with the "not connected"
        // text.
        if (!TextUtils.isEmpty(content) && content.contains(CyleraSDK.getContext().getString(R.string.fdf_no_internet))) {
            // Null or empty content skips the check and goes to the base toast unchanged.
            content = CyleraSDK.getContext().getString(R.string.fdf_not_connceted_to_internet);
        }
        super.toast(content);
    }

    @Override
    public void showLoadingProgressBar() {
        // Does nothing after onDestroy, so a late callback cannot show a loader on a destroyed
        // fragment.
        if (isAlive)
            super.showLoadingProgressBar();
    }

    @Override
    public void dimissProgressBar() {
        if (isAlive)
            super.dimissProgressBar();
    }
}
