/*
 * Callback that is handed an Android Location once a lookup completes.
 */
package sg.cylera.sdkosp.sdk.listener;

import android.location.Location;

public interface LocationCompleteListener {
    void onLocationComplete(Location location);
}
