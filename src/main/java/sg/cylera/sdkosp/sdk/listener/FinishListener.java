/*
 * Callback with a single no-argument method, called when something finishes.
 */
package sg.cylera.sdkosp.sdk.listener;

public interface FinishListener {
    void finsh();
}
