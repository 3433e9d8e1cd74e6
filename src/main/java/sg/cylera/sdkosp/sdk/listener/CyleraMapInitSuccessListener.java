/*
 * Callback for map start-up: map download progress as a percent, and success.
 */
package sg.cylera.sdkosp.sdk.listener;

public interface CyleraMapInitSuccessListener {
    void initSuccess();

    void onDownloadingMap(int percent);
}
