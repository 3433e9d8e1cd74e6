/*
 * A no-argument callback invoked when getting a location fails.
 */
package sg.cylera.sdkosp.sdk.listener;

public interface CyleraLocationFailListener {
    void onLocationFail();
}
