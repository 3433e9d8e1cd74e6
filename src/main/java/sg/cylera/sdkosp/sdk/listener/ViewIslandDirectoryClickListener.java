/*
 * Callback for the island-directory button, given the Activity it was clicked in.
 */
package sg.cylera.sdkosp.sdk.listener;

import android.app.Activity;

public interface ViewIslandDirectoryClickListener {
    void onViewIslandDirectoryButtonClicked(Activity activity);
}
