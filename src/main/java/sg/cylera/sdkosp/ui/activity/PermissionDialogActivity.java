/*
 * A screen with no layout of its own that either asks the user to turn on GPS or requests fine and
 * coarse location permission, then finishes. Callers pick the mode through the two static
 * starters, which add FLAG_ACTIVITY_NEW_TASK so a non-activity context can launch it. onCreate
 * reads the setGPS extra and takes one path. The permission path posts event 41 with the grant as
 * a boolean; the GPS path posts no event.
 */
package sg.cylera.sdkosp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.BarUtils;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;

public class PermissionDialogActivity extends AppCompatActivity {

    // Request code for the location permissions
    private final int MY_PERMISSIONS_REQUEST_LOCATION = 17;

    /**
     * Starts the activity in permission mode, with no setGPS extra.
     */
    public static void requestLocationPermission(Context context) {
        Intent intent = new Intent(context, PermissionDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setGPS(Context context) {
        Intent intent = new Intent(context, PermissionDialogActivity.class);
        intent.putExtra("setGPS", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * When the GPS provider is on, it finishes at once and returns true. Otherwise the activity
     * stays open behind the dialog. Confirm opens the location settings and then finishes;
     * cancelling finishes without changing anything.
     */
    protected boolean verifyGPSEnabled() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean locationStatus = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!locationStatus) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.please_open_gps));
            dialog.setPositiveButton(getString(R.string.confirm), (dialogInterface, i) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
                finish();
            });
            dialog.setCancelable(true);
            dialog.setOnCancelListener(dialogInterface -> finish());
            dialog.show();
            return false;
        }
        finish();
        return true;
    }


    private void requestLocationPermission() {
        // When both permissions are already granted, event 41 with true is sent without prompting
        // the user.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            sendBroadcast(true);
        } else {
            // Both branches request the same two permissions with the same code, so the rationale
            // check does not change what the user sees here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.transparentStatusBar(this);
        boolean setGPS = getIntent().getBooleanExtra("setGPS", false);
        if (setGPS) {
            verifyGPSEnabled();
        } else {
            requestLocationPermission();
        }
    }


    private void sendBroadcast(boolean isAllow) {
        // The event is always marked successful. The grant is carried in the data, and the
        // activity finishes right after sending it.
        CommonEvent commonEvent = new CommonEvent<>();
        commonEvent.setSuccessful(true);
        commonEvent.setData(isAllow);
        commonEvent.setEventType(41);
        CyleraEventBusUtil.sendEvent(commonEvent);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Only the first result, fine location, decides the outcome. [GRANTED, DENIED]
                // still sends true, while an empty array, as from an interrupted request, sends
                // false.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendBroadcast(true);
                } else {
                    Toast.makeText(this, getString(R.string.permission_message_permission_rationale), Toast.LENGTH_LONG).show();
                    sendBroadcast(false);
                }
                return;
            }
        }
    }
}
