package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Mapbox maps SDK's MapboxMap. It keeps what the code gives it (camera, padding,
 * style, markers and the selected ones, the info-window adapter and listeners) and answers from
 * that: the style loads and camera animations finish on the main looper; a tap hits a marker (its
 * icon, anchored bottom-center) or else goes to the map click listeners; queryRenderedFeatures
 * finds the features of visible symbol and line layers under a screen point through the same
 * projection as {@link Projection}. Nothing is drawn.
 */
public final class MapboxMap {

    /** How far from a symbol or a line a tap still hits it, in dp. */
    private static final int TAP_TOLERANCE_DP = 4;
    /** Size of a marker without an icon, in dp. */
    private static final int DEFAULT_MARKER_SIZE_DP = 24;
    private static final Pattern TOKEN = Pattern.compile("\\{([^}]+)\\}");

    private final MapView mapView;
    private final Handler handler;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent(this);
    private final int[] padding = new int[4];
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private LatLngBounds cameraTargetBounds;
    private Style style;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Marker> selectedMarkers = new ArrayList<>();
    private final Map<Marker, View> infoWindows = new HashMap<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnInfoWindowCloseListener onInfoWindowCloseListener;
    private Runnable pendingTransition;
    private CancelableCallback pendingCallback;
    private long nextMarkerId;

    MapboxMap(MapView mapView, Handler handler) {
        this.mapView = mapView;
        this.handler = handler;
    }

    // ---- style

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        setStyle(new Style.Builder().fromUri(uri), callback);
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        style = null;
        Style loaded = new Style(builder.uri);
        handler.post(() -> {
            style = loaded;
            if (callback != null) {
                callback.onStyleLoaded(loaded);
            }
        });
    }

    /** The loaded style, or null before the load finishes. */
    public Style getStyle() {
        return style;
    }

    // ---- view, settings, location

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public float getWidth() {
        return mapView.getWidth();
    }

    public float getHeight() {
        return mapView.getHeight();
    }

    float getPixelRatio() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public int[] getPadding() {
        return padding.clone();
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        cameraTargetBounds = bounds;
    }

    public void moveCamera(CameraUpdate update) {
        cancelTransitions();
        applyCamera(update.getCameraPosition(this));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 300, null);
    }

    /** The camera reaches the new position when the duration has passed on the main looper. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cancelTransitions();
        CameraPosition target = update.getCameraPosition(this);
        pendingCallback = callback;
        pendingTransition = () -> {
            pendingTransition = null;
            pendingCallback = null;
            applyCamera(target);
            if (callback != null) {
                callback.onFinish();
            }
        };
        handler.postDelayed(pendingTransition, durationMs);
    }

    /** Stops a running animation where it is; its callback gets onCancel. */
    public void cancelTransitions() {
        if (pendingTransition != null) {
            handler.removeCallbacks(pendingTransition);
            pendingTransition = null;
            CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void applyCamera(CameraPosition position) {
        LatLng target = position.target;
        if (cameraTargetBounds != null) {
            target = new LatLng(
                    Math.max(cameraTargetBounds.getLatSouth(), Math.min(cameraTargetBounds.getLatNorth(), target.getLatitude())),
                    Math.max(cameraTargetBounds.getLonWest(), Math.min(cameraTargetBounds.getLonEast(), target.getLongitude())));
        }
        cameraPosition = new CameraPosition.Builder(position).target(target)
                .zoom(Math.max(minZoom, Math.min(maxZoom, position.zoom))).build();
    }

    // ---- markers and info windows

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        marker.setId(nextMarkerId++);
        marker.setMapboxMap(this);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        deselectMarker(marker);
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes every marker. */
    public void clear() {
        deselectMarkers();
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    /**
     * Selects the marker alone and opens its info window: the adapter's view, put on the map view
     * above the marker. A click on it goes to the info-window click listener, and closes it unless
     * the listener returns true.
     */
    public void selectMarker(Marker marker) {
        if (selectedMarkers.contains(marker)) {
            return;
        }
        deselectMarkers();
        selectedMarkers.add(marker);
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (view != null) {
            view.setOnClickListener(v -> {
                if (onInfoWindowClickListener == null || !onInfoWindowClickListener.onInfoWindowClick(marker)) {
                    deselectMarker(marker);
                }
            });
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            PointF point = projection.toScreenLocation(marker.getPosition());
            view.setX(point.x - view.getMeasuredWidth() / 2f);
            view.setY(point.y - markerSize(marker)[1] - view.getMeasuredHeight());
            mapView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            infoWindows.put(marker, view);
        }
    }

    public void deselectMarker(Marker marker) {
        if (!selectedMarkers.remove(marker)) {
            return;
        }
        View view = infoWindows.remove(marker);
        if (view != null) {
            mapView.removeView(view);
            if (onInfoWindowCloseListener != null) {
                onInfoWindowCloseListener.onInfoWindowClose(marker);
            }
        }
    }

    public void deselectMarkers() {
        for (Marker marker : new ArrayList<>(selectedMarkers)) {
            deselectMarker(marker);
        }
    }

    public List<Marker> getSelectedMarkers() {
        return selectedMarkers;
    }

    private float[] markerSize(Marker marker) {
        if (marker.getIcon() != null) {
            Bitmap bitmap = marker.getIcon().getBitmap();
            return new float[]{bitmap.getWidth(), bitmap.getHeight()};
        }
        float size = DEFAULT_MARKER_SIZE_DP * getPixelRatio();
        return new float[]{size, size};
    }

    // ---- taps and queries

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    /**
     * A tap on a marker (the last added on top) goes to the marker click listener and, unless it
     * returns true, toggles the marker's selection. A tap elsewhere closes the info windows and
     * goes to the map click listeners until one returns true.
     */
    void onTap(PointF point) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF at = projection.toScreenLocation(marker.getPosition());
            float[] size = markerSize(marker);
            if (Math.abs(point.x - at.x) <= size[0] / 2 && point.y <= at.y && point.y >= at.y - size[1]) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    if (selectedMarkers.contains(marker)) {
                        deselectMarker(marker);
                    } else {
                        selectMarker(marker);
                    }
                }
                return;
            }
        }
        deselectMarkers();
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    /**
     * The features of the named layers (all layers when none is named) under the screen point, top
     * layer first. Hidden layers are skipped. A symbol is hit within its icon (the "icon-image"
     * with {property} tokens filled in from the feature, times "icon-size") centered on its point;
     * a line within half its width; both with a few dp to spare. Other layer and geometry kinds are
     * not hit.
     */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        List<Feature> result = new ArrayList<>();
        if (style == null) {
            return result;
        }
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if ((layerIds.length > 0 && !Arrays.asList(layerIds).contains(layer.getId()))
                    || Property.NONE.equals(layer.getVisibility().getValue())) {
                continue;
            }
            Source source = style.getSource(layer.getSourceId());
            FeatureCollection collection = source instanceof GeoJsonSource ? ((GeoJsonSource) source).getFeatureCollection() : null;
            if (collection == null || collection.features() == null) {
                continue;
            }
            for (Feature feature : collection.features()) {
                if (hits(layer, feature, point)) {
                    result.add(feature);
                }
            }
        }
        return result;
    }

    private boolean hits(Layer layer, Feature feature, PointF point) {
        float tolerance = TAP_TOLERANCE_DP * getPixelRatio();
        Geometry geometry = feature.geometry();
        if (layer instanceof SymbolLayer && geometry instanceof Point) {
            PointF at = screenPoint((Point) geometry);
            Bitmap icon = icon((SymbolLayer) layer, feature);
            Float iconSize = ((SymbolLayer) layer).getIconSize().getValue();
            float scale = iconSize == null ? 1 : iconSize;
            return Math.abs(point.x - at.x) <= Math.max(tolerance, icon == null ? 0 : icon.getWidth() * scale / 2)
                    && Math.abs(point.y - at.y) <= Math.max(tolerance, icon == null ? 0 : icon.getHeight() * scale / 2);
        }
        if (layer instanceof LineLayer && geometry instanceof LineString) {
            Float lineWidth = ((LineLayer) layer).getLineWidth().getValue();
            float reach = tolerance + (lineWidth == null ? 1 : lineWidth) * getPixelRatio() / 2;
            List<Point> points = ((LineString) geometry).coordinates();
            for (int i = 1; i < points.size(); i++) {
                if (distanceToSegment(point, screenPoint(points.get(i - 1)), screenPoint(points.get(i))) <= reach) {
                    return true;
                }
            }
        }
        return false;
    }

    private Bitmap icon(SymbolLayer layer, Feature feature) {
        String name = layer.getIconImage().getValue();
        if (name == null) {
            return null;
        }
        Matcher matcher = TOKEN.matcher(name);
        StringBuffer resolved = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            matcher.appendReplacement(resolved, Matcher.quoteReplacement(
                    feature.hasProperty(key) ? feature.getProperty(key).getAsString() : ""));
        }
        matcher.appendTail(resolved);
        return style.getImage(resolved.toString());
    }

    private PointF screenPoint(Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    private static double distanceToSegment(PointF p, PointF a, PointF b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy));
    }

    // ---- callbacks

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        boolean onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }
}
