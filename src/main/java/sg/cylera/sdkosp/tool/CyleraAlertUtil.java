/*
 * Builds titled dialogs and shows them at once; the two place alerts format the place name into a
 * string resource and go through one shared confirm builder.
 */
package sg.cylera.sdkosp.tool;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;

/**
 * Dialogs; in the place alerts the positive button runs the listener, which adds the place
 * anyway.
 */
public class CyleraAlertUtil {

    /**
     * Has a single OK button with a null listener, so tapping it only dismisses the dialog.
     */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.cylera_tips))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), null).show();
    }

    public static void showPlaceClosedAlert(Context context, CyleraPlace place, DialogInterface.OnClickListener listener) {
        // place.name fills the resource's format argument, so place must not be null because its
        // name is read first.
        showConfirm(context, context.getString(R.string.cylera_place_closed_alert, place.name), listener);
    }

    public static void showOutDateAlert(Context context, CyleraPlace place, DialogInterface.OnClickListener listener) {
        showConfirm(context, context.getString(R.string.cylera_place_outdate_alert, place.name), listener);
    }

    /**
     * Cancel has a null listener and only dismisses the dialog; the caller's listener runs only
     * when OK is tapped.
     */
    private static void showConfirm(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.cylera_tips))
                .setMessage(message)
                .setNegativeButton(context.getString(R.string.cancel), null)
                .setPositiveButton(context.getString(R.string.ok), listener).show();
    }
}
