package sg.cylera.sdkosp.ui.fragment;

import android.Manifest;
import android.graphics.PointF;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;

/**
 * A fragment that hosts the map. Subclasses assign mapView in onCreateView (calling its onCreate)
 * and map in getMapAsync; this class forwards the rest of the MapView lifecycle. A place is shown
 * by selecting a marker whose title is the place id, so the map's InfoWindowAdapter draws its
 * card. Members are public where plan helpers in other packages reach them.
 */
@RuntimePermissions
public abstract class CyleraSDKBaseMapFragment extends CyleraSDKBaseFragment {
    public MapView mapView;
    public MapboxMap map;
    /**
     * Ids of the clickable symbol layers; a map click queries the features on them.
     */
    public List<String> layerIds = new ArrayList<>();
    /**
     * The symbol layers' features by place id, as CyleraSDKMapUtil.addSymbolLayer made them.
     */
    public HashMap<String, Feature> mMarkerFeatureMap;
    /**
     * The marker showInfoWindow added, or null.
     */
    private Marker selectMarker;

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Needs the map with its style loaded.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    protected void activateLocationComponent() {
        CyleraSDKMapUtil.activateLocationComponent(mContext, map);
    }

    public void activateLocationComponentWithPermissionCheck() {
        CyleraSDKBaseMapFragmentPermissionsDispatcher.activateLocationComponentWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CyleraSDKBaseMapFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Selects a marker for the place at (lat, lng), titled with its id, so the info window opens.
     * A marker from an earlier call is removed first.
     */
    public void showInfoWindow(int id, double lat, double lng) {
        if (selectMarker != null) {
            map.removeMarker(selectMarker);
        }
        selectMarker = map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(String.valueOf(id)));
        map.selectMarker(selectMarker);
    }

    public void unselectLastMarker() {
        if (selectMarker != null) {
            map.removeMarker(selectMarker);
            selectMarker = null;
        }
        map.deselectMarkers();
    }

    /**
     * A map click clears the selection, then shows the place of the topmost feature on layerIds
     * at that point. Features carry the place id as "NAME_ID" and its "latitude"/"longitude".
     */
    protected void setMapClickListener() {
        map.addOnMapClickListener(point -> {
            unselectLastMarker();
            PointF screenPoint = map.getProjection().toScreenLocation(point);
            List<Feature> features = map.queryRenderedFeatures(screenPoint, layerIds.toArray(new String[layerIds.size()]));
            if (!features.isEmpty()) {
                Feature feature = features.get(features.size() - 1);
                try {
                    showInfoWindow(Integer.parseInt(feature.getStringProperty("NAME_ID")),
                            (Double) feature.getNumberProperty("latitude"),
                            (Double) feature.getNumberProperty("longitude"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        });
    }
}
