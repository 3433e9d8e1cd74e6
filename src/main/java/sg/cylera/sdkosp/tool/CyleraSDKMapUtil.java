package sg.cylera.sdkosp.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKConfig;
import sg.cylera.sdkosp.sdk.listener.CyleraMapInitSuccessListener;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlaceCategory;
import sg.cylera.sdkosp.ui.service.CyleraDownloadMapService;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize;

/**
 * Map set-up and drawing: the style within MAP_BOUNDS, the offline-map check, camera moves, one
 * symbol layer per place category with its styling tier, plain place markers, and the single-point
 * selection layers. Place features carry the place id as the string "NAME_ID" and the numbers
 * "latitude"/"longitude", which the map click handlers read.
 */
public class CyleraSDKMapUtil {
    private static final String SOURCE_PREFIX = "CYLERA_CATEGORY_SOURCE_";
    private static final String LAYER_PREFIX = "CYLERA_CATEGORY_LAYER_";
    private static final String ICON_PREFIX = "CYLERA_CATEGORY_ICON_";
    private static final double DEFAULT_ZOOM = 14;
    private static final double LOCATION_ZOOM = 16;
    /**
     * Icon opacity of the place layers in plan mode, where the plan's own markers stand out.
     */
    private static final float PLAN_MODE_OPACITY = 0.6f;

    public interface HasMapListener {
        void hasMap(boolean hasMap);
    }

    public interface SymbolLayerListener {
        /**
         * @param layers           category id (key) and its layer id (value), for the filter
         * @param layerIds         the layer ids, clickable; a mutable list
         * @param markerFeatureMap each place's feature by place id
         */
        void onLayersAdded(List<CyleraMapList<String>> layers, List<String> layerIds, HashMap<String, Feature> markerFeatureMap);
    }

    /**
     * Answers whether an offline region is stored.
     */
    public static void hasMap(Context context, HasMapListener listener) {
        OfflineManager.getInstance(context).listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                listener.hasMap(offlineRegions != null && offlineRegions.length > 0);
            }

            @Override
            public void onError(String error) {
                LogUtils.e(error);
                listener.hasMap(false);
            }
        });
    }

    /**
     * As initMap, but first starts the offline download when no region is stored. Its progress
     * then comes as events 72 (percent), 73 (done) and 77 (failed).
     */
    public static void initMapWithDownloadOption(Activity activity, MapboxMap map, CyleraMapInitSuccessListener listener) {
        hasMap(activity, hasMap -> {
            if (!hasMap) {
                activity.startService(new Intent(activity, CyleraDownloadMapService.class));
                listener.onDownloadingMap(0);
            }
            initMap(map, listener);
        });
    }

    /**
     * Loads the style, keeps the camera target within MAP_BOUNDS and centres it, then reports
     * initSuccess.
     */
    public static void initMap(MapboxMap map, CyleraMapInitSuccessListener listener) {
        map.setStyle(new Style.Builder().fromUri(CyleraSDK.getContext().getString(R.string.cylera_map_style)), style -> {
            map.setLatLngBoundsForCameraTarget(CyleraSDKConfig.MAP_BOUNDS);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(CyleraSDKConfig.MAP_BOUNDS.getCenter(), DEFAULT_ZOOM));
            listener.initSuccess();
        });
    }

    /**
     * Shows the device position on the map, with its compass. Needs the location permission and
     * the map's style loaded.
     */
    @SuppressLint("MissingPermission")
    public static void activateLocationComponent(Context context, MapboxMap map) {
        LocationComponent locationComponent = map.getLocationComponent();
        locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(context, map.getStyle()).build());
        locationComponent.setLocationComponentEnabled(true);
        locationComponent.setRenderMode(RenderMode.COMPASS);
    }

    /**
     * A null map or location is ignored; location engines may report no location.
     */
    public static void moveToLocationCenter(MapboxMap map, Location location) {
        if (map == null || location == null) {
            return;
        }
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), LOCATION_ZOOM));
    }

    public static boolean isInSentosaArea(double lat, double lng) {
        return CyleraSDKConfig.MAP_BOUNDS.contains(new LatLng(lat, lng));
    }

    /**
     * Adds (or refills) one source and symbol layer per category of the places, in the order the
     * categories first appear, styled by tier as the filter's "show all" does. Places without a
     * category are left out. The style must be loaded; the listener is called when done.
     */
    public static void addSymbolLayer(Context context, MapboxMap map, List<CyleraPlace> places, SymbolLayerListener listener, boolean planMode) {
        Style style = map.getStyle();
        Map<Integer, CyleraPlaceCategory> categories = new LinkedHashMap<>();
        Map<Integer, List<Feature>> categoryFeatures = new LinkedHashMap<>();
        HashMap<String, Feature> markerFeatureMap = new HashMap<>();
        for (CyleraPlace place : places) {
            if (place.category == null) {
                continue;
            }
            Feature feature = Feature.fromGeometry(Point.fromLngLat(place.lng, place.lat));
            feature.addStringProperty("NAME_ID", String.valueOf(place.id));
            feature.addNumberProperty("latitude", place.lat);
            feature.addNumberProperty("longitude", place.lng);
            markerFeatureMap.put(String.valueOf(place.id), feature);
            if (!categories.containsKey(place.category.id)) {
                categories.put(place.category.id, place.category);
                categoryFeatures.put(place.category.id, new ArrayList<>());
            }
            categoryFeatures.get(place.category.id).add(feature);
        }

        List<CyleraMapList<String>> layers = new ArrayList<>();
        List<String> layerIds = new ArrayList<>();
        for (CyleraPlaceCategory category : categories.values()) {
            String sourceId = SOURCE_PREFIX + category.id;
            String layerId = LAYER_PREFIX + category.id;
            String iconId = ICON_PREFIX + category.id;
            FeatureCollection featureCollection = FeatureCollection.fromFeatures(categoryFeatures.get(category.id));
            if (style.getSource(sourceId) == null) {
                style.addSource(new GeoJsonSource(sourceId, featureCollection));
            } else {
                ((GeoJsonSource) style.getSource(sourceId)).setGeoJson(featureCollection);
            }
            if (style.getImage(iconId) == null) {
                style.addImage(iconId, drawableToBitmap(context, getCategoryIcon(category)));
            }
            if (style.getLayer(layerId) == null) {
                Layer layer = new SymbolLayer(layerId, sourceId).withProperties(iconImage(iconId));
                style.addLayer(layer);
                if (!category.is_amenity && !category.is_transportation) {
                    setFirstClassPropertyValue(layer, planMode);
                } else {
                    setSecondClassPropertyValue(layer, planMode, category.is_transportation && !category.is_amenity);
                }
            }
            layers.add(new CyleraMapList<>(String.valueOf(category.id), layerId));
            layerIds.add(layerId);
        }
        listener.onLayersAdded(layers, layerIds, markerFeatureMap);
    }

    /**
     * The icon whose CyleraSDKConfig.cateogriesIcon key is in the category's name, with case and
     * spaces ignored (so "Car Park" finds "carpark"), else the plain marker.
     */
    private static int getCategoryIcon(CyleraPlaceCategory category) {
        String name = category.name == null ? "" : category.name.toLowerCase().replace(" ", "");
        for (Map.Entry<String, Integer> entry : CyleraSDKConfig.cateogriesIcon.entrySet()) {
            if (name.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        return R.drawable.marker_small;
    }

    /**
     * Places as plain markers titled with their place id (the info window reads it), with the
     * camera moved to show them all.
     */
    public static void addMarkerToMapIndeed(Context context, MapboxMap map, List<CyleraPlace> places) {
        if (places == null || places.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (CyleraPlace place : places) {
            LatLng latLng = new LatLng(place.lat, place.lng);
            map.addMarker(new MarkerOptions().position(latLng).title(String.valueOf(place.id)));
            bounds.include(latLng);
        }
        if (places.size() == 1) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(places.get(0).lat, places.get(0).lng), LOCATION_ZOOM));
        } else {
            int padding = SizeUtils.dp2px(50);
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding, padding, padding, padding));
        }
    }

    /**
     * A one-point layer at latLng with the plain marker icon. The caller removes the layer, source
     * and image by the ids it passed.
     */
    public static void getSelectLayer(LatLng latLng, MapboxMap map, String layerId, String sourceId, String iconImage) {
        getSelectLayer(latLng, map, layerId, sourceId, iconImage, drawableToBitmap(CyleraSDK.getContext(), R.drawable.marker_small), true);
    }

    /**
     * A one-point layer at latLng drawn with icon, stored under the name iconImage. Its feature's
     * "NAME_ID" is that name, which tells it from place features.
     */
    public static void getSelectLayer(LatLng latLng, MapboxMap map, String layerId, String sourceId, String iconImage, Bitmap icon, boolean allowOverlap) {
        Style style = map.getStyle();
        Feature feature = Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        feature.addStringProperty("NAME_ID", iconImage);
        feature.addNumberProperty("latitude", latLng.getLatitude());
        feature.addNumberProperty("longitude", latLng.getLongitude());
        style.addImage(iconImage, icon);
        style.addSource(new GeoJsonSource(sourceId, FeatureCollection.fromFeatures(new Feature[]{feature})));
        style.addLayer(new SymbolLayer(layerId, sourceId).withProperties(iconImage(iconImage), iconAllowOverlap(allowOverlap)));
    }

    /**
     * Place categories (neither amenity nor transportation): full size, always drawn.
     */
    public static void setFirstClassPropertyValue(Layer layer, boolean planMode) {
        layer.setProperties(iconSize(1.0f), iconOpacity(planMode ? PLAN_MODE_OPACITY : 1.0f), iconAllowOverlap(true));
    }

    /**
     * Transportation and amenity categories when all are shown: smaller, and amenities give way
     * where icons overlap.
     */
    public static void setSecondClassPropertyValue(Layer layer, boolean planMode, boolean isTransportation) {
        layer.setProperties(iconSize(isTransportation ? 0.8f : 0.6f), iconOpacity(planMode ? PLAN_MODE_OPACITY : 1.0f), iconAllowOverlap(isTransportation));
    }

    /**
     * A category the filter shows alone: its icons all drawn, at the transportation size.
     */
    public static void setThirdClassPropertyValue(Layer layer, boolean planMode) {
        layer.setProperties(iconSize(0.8f), iconOpacity(planMode ? PLAN_MODE_OPACITY : 1.0f), iconAllowOverlap(true));
    }

    /**
     * Draws a view that has no parent, at its natural size, into a bitmap.
     */
    public static Bitmap createDrawableFromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A bitmap needs a size of at least 1 x 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws a drawable resource into a bitmap, at its own size or 24dp when it has none (a shape).
     */
    private static Bitmap drawableToBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : SizeUtils.dp2px(24);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : SizeUtils.dp2px(24);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
