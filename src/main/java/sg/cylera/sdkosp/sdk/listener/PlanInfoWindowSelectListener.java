/*
 * Callback that receives the Mapbox marker a user selected.
 */
package sg.cylera.sdkosp.sdk.listener;

import com.mapbox.mapboxsdk.annotations.Marker;

public interface PlanInfoWindowSelectListener {
    void onSelectMarker(Marker marker);
}
