/*
 * Draws a numbered marker for each place of a plan on a Mapbox map, as a symbol layer over one
 * GeoJSON source whose features name their marker images. drawMarkers rebuilds the source, layer
 * and images when the place list differs from the one last drawn. Otherwise it only re-renders the
 * existing marker images so that the place with the given id is highlighted, and selectPlan uses
 * this highlight path. Marker numbers are one-based list positions, marker opacity follows zoom,
 * and the layer id is recorded in the owning fragment's layerIds.
 */
package sg.cylera.sdkosp.ui.fragment.plan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;

public class PlanMarkerLayer {
    /**
     * The caller's list, held by reference; drawMarkers compares it with displayedPlaces to decide
     * whether a rebuild is needed.
     */
    private List<CyleraPlace> places;
    /**
     * Refilled from places at the end of each rebuild, on the main thread.
     */
    private List<CyleraPlace> displayedPlaces;
    private MapboxMap mapboxMap;
    private CyleraCreatePlanMapFragment fragment;
    private Context context;

    public PlanMarkerLayer(List<CyleraPlace> places, MapboxMap mapboxMap, CyleraCreatePlanMapFragment fragment) {
        this.places = places;
        this.mapboxMap = mapboxMap;
        this.fragment = fragment;
        // The fragment's context is kept for inflating marker layouts and resolving colours.
        this.context = fragment.mContext;
        displayedPlaces = new ArrayList<>();
    }

    private static Expression.Stop[] createZoomStops() {
        int minZoom = 10;
        int maxZoom = 14;
        float maxAlpha = 1f;
        float minAlpha = 0.5f;
        // There are five stops for zooms 10 to 14. Alpha rises by (1 - 0.5) / 4 = 0.125 per level,
        // giving 0.5, 0.625, 0.75, 0.875 and 1.0, so markers become more opaque as the map zooms
        // in.
        Expression.Stop[] stops = new Expression.Stop[maxZoom - minZoom + 1];

        float zoomLevel = minZoom;
        float alphaValue = minAlpha;
        float alphaDifference = (maxAlpha - minAlpha) / (stops.length - 1);
        for (int i = 0; i < stops.length; i++) {
            stops[i] = Expression.stop(zoomLevel, alphaValue);
            zoomLevel++;
            alphaValue += alphaDifference;
        }

        return stops;
    }

    public void selectPlan(Integer placeId) {
        // Highlights the place with this id. A full rebuild still happens if places changed since
        // the last draw.
        drawMarkers(placeId, false);


    }

    public void drawMarkers(Integer placeId, boolean isdrawLayer) {
        // When the places are unchanged, only the bitmaps behind existing image keys are replaced;
        // features, source and layer stay as they are.
        if (!isPlansChanged()) {
            if (placeId != null ) {
                Bitmap bitmap;
                // Keys are built from place ids, and each feature's NAME_ID property carries the
                // same key, which the layer's icon-image template resolves.
                String selectedKey = "PLAN_FELATURE+" + placeId;
                for (int i = 0; i < places.size(); i++) {
                    CyleraPlace place = places.get(i);
                    String key = "PLAN_FELATURE+" + place.id;
                    // Only keys already registered in the style are replaced, so a place never
                    // drawn gets no image on this path.
                    if (mapboxMap.getStyle().getImage(key) != null) {
                        if (key.equals(selectedKey)) {
                            bitmap = createMarkerBitmap(i + 1, true);
                            mapboxMap.getStyle().addImage(key, bitmap);
                        } else {
                            bitmap = createMarkerBitmap(i + 1, false);
                            mapboxMap.getStyle().addImage(key, bitmap);
                        }
                    }
                }
            }else{
                // With no id, every marker is redrawn unselected, which clears any highlight.
                Bitmap bitmap;
                for (int i = 0; i < places.size(); i++) {
                    CyleraPlace place = places.get(i);
                    String key = "PLAN_FELATURE+" + place.id;
                    bitmap = createMarkerBitmap(i + 1, false);
                    mapboxMap.getStyle().addImage(key, bitmap);
                }
            }
            return;
        }

        final List<Feature> features = new ArrayList<>();
        final HashMap<String, Bitmap> images = new HashMap<>();
        Bitmap bitmap;
        for (int i = 0; i < places.size(); i++) {
            final CyleraPlace place = places.get(i);
            final String key = "PLAN_FELATURE+" + place.id;
            CyleraMainHandler.doOnMainThread(()->{

            });
            // GeoJSON points take longitude first, then latitude.
            final Feature feature = Feature.fromGeometry(Point.fromLngLat(place.lng, place.lat));
            feature.addNumberProperty("latitude", place.lat);
            feature.addNumberProperty("longitude", place.lng);
            feature.addStringProperty("NAME_ID", key);

            // The selected place gets the highlighted bitmap, and every other place gets the plain
            // one, numbered by list position plus one.
            if (placeId!=null&&placeId == place.id) {
                bitmap = createMarkerBitmap(i + 1, true);

            } else {
                bitmap = createMarkerBitmap(i + 1, false);
            }

            images.put(key, bitmap);
            features.add(feature);
        }

        // Style changes run on the main thread. The first draw creates the source and layer, and
        // later draws replace the source data and rebuild the layer.
        CyleraMainHandler.doOnMainThread(()->{


                if (mapboxMap.getStyle().getSource("select_plan_source_id") == null) {
                    GeoJsonSource geoJsonSource = new GeoJsonSource("select_plan_source_id",
                            FeatureCollection.fromFeatures(features));
                    mapboxMap.getStyle().addSource(geoJsonSource);
                    addSelectLayer();
                } else {

                    ((GeoJsonSource) mapboxMap.getStyle().getSource("select_plan_source_id")).setGeoJson(FeatureCollection.fromFeatures(features));

                    removeSelectLayer();
                    addSelectLayer();
                }
                // The images are registered under the same keys the features carry in NAME_ID.
                mapboxMap.getStyle().addImages(images);
                if (displayedPlaces != null) {
                    displayedPlaces.clear();
                }
                // displayedPlaces is updated last, so the next isPlansChanged compares against
                // what was actually drawn.
                displayedPlaces.addAll(places);
        });

    }

    private void removeSelectLayer() {
        mapboxMap.getStyle().removeLayer("select_plan_layer_id");
        // Keeps the fragment's record of layer ids in step with the style after removal.
        if (fragment.layerIds.contains("select_plan_layer_id")) {
            fragment.layerIds.remove("select_plan_layer_id");
        }
    }

    private void addSelectLayer() {
        // iconImage reads each feature's NAME_ID, opacity is interpolated over createZoomStops,
        // and overlap is allowed so markers for nearby places are all shown.
        SymbolLayer symbolLayer = new SymbolLayer("select_plan_layer_id", "select_plan_source_id").withProperties(
                PropertyFactory.iconImage("{NAME_ID}"),
                PropertyFactory.iconOpacity(Expression.interpolate(Expression.exponential(0.5f),
                        Expression.zoom(), createZoomStops())),
                PropertyFactory.iconAllowOverlap(true)
        );
        if (mapboxMap.getStyle().getLayer("select_plan_layer_id") == null) {
            // The layer is placed above "linelayer" when that layer exists, so the markers draw on
            // top of it; otherwise it is added at the top of the style.
            if (mapboxMap.getStyle().getLayer("linelayer") != null) {
                mapboxMap.getStyle().addLayerAbove(symbolLayer, "linelayer");
            } else {
                mapboxMap.getStyle().addLayer(symbolLayer);
            }

            if (fragment.layerIds != null && !fragment.layerIds.contains("select_plan_layer_id")) {
                fragment.layerIds.add("select_plan_layer_id");
            }
        }

    }

    /**
     * Inflates the marker layout, sizes the frame background to 30dp and writes the number. When
     * selected, the frame2 background is dark blue with white text; otherwise it is white with
     * tint-blue text. The view is then rendered to a bitmap.
     */
    public Bitmap createMarkerBitmap(int index, boolean isSelected) {

        View view = View.inflate(context, R.layout.cylera_select_marker_layout, null);
        TextView tvIndex = view.findViewById(R.id.tv_text);
        GradientDrawable drawable = (GradientDrawable) view.findViewById(R.id.frame2).getBackground();
        GradientDrawable drawable2 = (GradientDrawable) view.findViewById(R.id.frame).getBackground();
        drawable2.setSize(SizeUtils.dp2px(30), SizeUtils.dp2px(30));
        tvIndex.setText(index + "");
        if (isSelected) {
            drawable.setColor(ContextCompat.getColor(context, R.color.cylera_dark_blue));
            tvIndex.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            drawable.setColor(ContextCompat.getColor(context, R.color.white));
            tvIndex.setTextColor(ContextCompat.getColor(context, R.color.cylera_tint_blue));
        }
        return CyleraSDKMapUtil.createDrawableFromView(view);
    }

    private boolean isPlansChanged() {
        // The comparison is order-sensitive: a size difference, or any unequal pair at the same
        // position, counts as a change. In every other case, including when either list is null,
        // false is returned.
        if (displayedPlaces != null && places != null) {
            if (displayedPlaces.size() != places.size()) return true;
            for (int i = 0; i < displayedPlaces.size(); i++) {
                if (!displayedPlaces.get(i).equals(places.get(i))) {
                    return true;
                }
            }
        }
        if (displayedPlaces == null && places == null) {
            return false;
        }
        return false;
    }

}
