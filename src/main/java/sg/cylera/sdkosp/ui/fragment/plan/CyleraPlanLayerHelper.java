/*
 * Draws numbered pins for a list of places on a Mapbox map: each place becomes a GeoJSON point
 * feature plus a rendered bitmap, held in one source and drawn by one symbol layer. A snapshot of
 * the last list drawn decides the path taken. If the list is unchanged, only fresh icon bitmaps
 * are built and handed to the caller's listener. If it changed, the features are rebuilt and the
 * source, layer, images and snapshot are updated on the main thread. The layer id is also recorded
 * in the fragment's layerIds.
 */
package sg.cylera.sdkosp.ui.fragment.plan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import sg.cylera.sdkosp.sdk.listener.MapImageAddCallbackListener;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;

public class CyleraPlanLayerHelper {
    private List<CyleraPlace> planList;
    /**
     * Copy of planList's elements at the last rebuild, refilled on the main thread and compared
     * index by index in dataIsChanged; planList itself is the caller's list held by reference, so
     * edits to it show up here.
     */
    private List<CyleraPlace> lastShowLayerList;

    private MapboxMap map;
    private CyleraCreatePlanMapFragment fragment;
    private Context context;

    public static final String SOURCE_ID = "select_plan_source_id";
    public static final String LAYER_ID = "select_plan_layer_id";
    /**
     * Prefix for each feature's NAME_ID property and for its image name, so the layer's
     * "{NAME_ID}" icon finds the matching bitmap; place id 7 gives "PLAN_FELATURE+7".
     */
    public static final String PLAN_FEATURE = "PLAN_FELATURE+";

    public CyleraPlanLayerHelper(List<CyleraPlace> planList
            , MapboxMap map, CyleraCreatePlanMapFragment fragment) {
        this.planList = planList;
        this.map = map;
        this.fragment = fragment;
        this.context = fragment.mContext;
        lastShowLayerList = new ArrayList<>();
    }

    /**
     * Builds five stops from zoom 10 to 14 with opacity rising by (1.0 - 0.5) / 4 = 0.125 per
     * level: 10→0.5, 11→0.625, 12→0.75, 13→0.875, 14→1.0.
     */
    private static Expression.Stop[] createOpacityStops() {
        final int ZOOM1 = 10;
        final int ZOOM2 = 14;
        float start = 0.5f, end = 1.0f;
        float zoomLevel = ZOOM1;
        int length = ZOOM2 - ZOOM1 + 1;
        final Expression.Stop[] stops = new Expression.Stop[length];
        final float deltaOpacity = (end - start) / (stops.length - 1);
        float opacity = start;
        for (int i = 0; i < stops.length; i++) {
            stops[i] = Expression.stop(zoomLevel, opacity);
            zoomLevel += 1f;
            opacity += deltaOpacity;
        }
        return stops;
    }

    public void showLayerOnMap(Integer selectPlaceId, MapImageAddCallbackListener listener) {
        showLayerOnMap(selectPlaceId, false, listener);
    }

    /**
     * isReload is not read here. With an unchanged list and a non-null id, the listener gets a new
     * icon only for places whose image already exists in the style. With a null id, it gets an
     * unselected icon for every place once a style is loaded. In both cases the method returns
     * without touching the source.
     */
    public void showLayerOnMap(Integer selectPlaceId, boolean isReload, MapImageAddCallbackListener listener) {
        //if pin location is difference with last time , we don't care about id
        if (!dataIsChanged()) {
            if (selectPlaceId != null) {
                String selectValue = PLAN_FEATURE + selectPlaceId;
                for (int position = 0; position < planList.size(); position++) {
                    CyleraPlace item = planList.get(position);
                    String featureValue = PLAN_FEATURE + item.id;
                    // update icon(image)
                    if (map.getStyle() != null && map.getStyle().getImage(featureValue) != null) {
                        if (listener != null) {
                            if (featureValue.equals(selectValue)) {
                                // Pin numbers are 1-based list positions, so selecting id 7 when
                                // it sits at index 2 yields a selected icon showing "3".
                                listener.OnMapImageAddCallbackListener(featureValue, createIcon(position + 1, true));
                            } else {
                                listener.OnMapImageAddCallbackListener(featureValue, createIcon(position + 1, false));
                            }
                        }
                    }
                }
                return;
            } else {
                //only reload
                for (int position = 0; position < planList.size(); position++) {
                    CyleraPlace item = planList.get(position);
                    String featureValue = PLAN_FEATURE + item.id;
                    if (map.getStyle() != null) {
                        if (listener != null) {
                            listener.OnMapImageAddCallbackListener(featureValue, createIcon(position + 1, false));
                        }
                    }
                }
                return;
            }
        }

        //update list & id
        ArrayList<Feature> placeFeatures = new ArrayList<>();
        HashMap<String, Bitmap> images = new HashMap<>();
        for (int i = 0; i < planList.size(); i++) {
            CyleraPlace item = planList.get(i);
            String featureValue = PLAN_FEATURE + item.id;
            CyleraMainHandler.doOnMainThread(() -> {
            });

            // Point.fromLngLat takes longitude first; the lat and lng properties are also stored
            // as plain numbers on the feature.
            Feature feature = Feature.fromGeometry(Point.fromLngLat(item.lng, item.lat));
            feature.addNumberProperty("latitude", item.lat);
            feature.addNumberProperty("longitude", item.lng);
            feature.addStringProperty("NAME_ID", featureValue);
            Bitmap iconBitmap;
            if (selectPlaceId != null && selectPlaceId.intValue() == item.id) {
                iconBitmap = createIcon(i + 1, true);
            } else {
                iconBitmap = createIcon(i + 1, false);
            }
            images.put(featureValue, iconBitmap);

            placeFeatures.add(feature);
        }

        // Style changes and the snapshot update run together on the main thread, so the snapshot
        // only reflects planList once the new features have been pushed to the source.
        CyleraMainHandler.doOnMainThread(() -> {
                    if (map.getStyle().getSource(SOURCE_ID) == null) {
                        // init source
                        GeoJsonSource source = new GeoJsonSource(SOURCE_ID, FeatureCollection.fromFeatures(placeFeatures));
                        map.getStyle().addSource(source);
                        // init layer
                        addLayer();
                    } else {
                        // update source
                        GeoJsonSource source = (GeoJsonSource) map.getStyle().getSource(SOURCE_ID);
                        // The existing source is refilled in place, then the layer is removed and
                        // added again so it is rebuilt against the new data.
                        source.setGeoJson(FeatureCollection.fromFeatures(placeFeatures));
                        //remove layer
                        removeLayer();
                        addLayer();
                    }
                    // add pin images
                    map.getStyle().addImages(images);
                    // update list
                    if (lastShowLayerList != null) {
                        lastShowLayerList.clear();
                    }
                    // Copies the current elements so that a later add, remove or reorder of
                    // planList makes dataIsChanged return true.
                    lastShowLayerList.addAll(planList);
                }
        );
    }

    /**
     * Also drops LAYER_ID from fragment.layerIds so the addLayer call that follows registers it
     * again.
     */
    private void removeLayer() {
        map.getStyle().removeLayer(LAYER_ID);
        if (fragment.layerIds.contains(LAYER_ID)) {
            fragment.layerIds.remove(LAYER_ID);
        }
    }

    private void addLayer() {
        // The icon is chosen per feature from its NAME_ID. Opacity follows the zoom stops with
        // exponential base 0.5. Overlap is allowed so that colliding pins are not hidden.
        SymbolLayer markers = new SymbolLayer(LAYER_ID, SOURCE_ID).withProperties(
                PropertyFactory.iconImage("{NAME_ID}"),
                PropertyFactory.iconOpacity(Expression.interpolate(Expression.exponential(0.5f), Expression.zoom(), createOpacityStops())),
                PropertyFactory.iconAllowOverlap(true)
        );
        // A layer is only added when none with LAYER_ID exists. It is placed above the plan
        // manager's line layer when that layer is present, so the pins draw over the line.
        if (map.getStyle().getLayer(LAYER_ID) == null) {
            if (map.getStyle().getLayer(fragment.planManager.LINE_LAYER) != null) {
                map.getStyle().addLayerAbove(markers, fragment.planManager.LINE_LAYER);
            } else {
                map.getStyle().addLayer(markers);
            }
            if(fragment.layerIds != null && !fragment.layerIds.contains(LAYER_ID)){
                fragment.layerIds.add(LAYER_ID);
            }
        }
    }

    //reset marker;
    public void reset(){
        // update source
        GeoJsonSource source = (GeoJsonSource) map.getStyle().getSource(SOURCE_ID);
        // The pins' features and the snapshot are cleared; the layer and its images stay. A later
        // call, even with the same list, refills the source.
        source.setGeoJson(FeatureCollection.fromFeatures(new ArrayList<Feature>()));
        // With an empty planList the next call still sees sizes 0 and 0 as unchanged and takes the
        // icon-only path.
        lastShowLayerList.clear();
    }

    /**
     * Each call inflates a fresh marker view and sets its outer frame to 30dp square. A selected
     * pin gets a dark blue fill with white text, any other pin a white fill with tint-blue text.
     * The view is then rendered to a bitmap.
     */
    public Bitmap createIcon(int count, boolean isSelect) {
        View view = View.inflate(context, R.layout.cylera_select_marker_layout, null);
        TextView tvCount = view.findViewById(R.id.tv_text);
        GradientDrawable mGroupDrawable = (GradientDrawable) view.findViewById(R.id.frame2).getBackground();
        GradientDrawable mGroupDrawable2 = (GradientDrawable) view.findViewById(R.id.frame).getBackground();
        mGroupDrawable2.setSize(SizeUtils.dp2px(30), SizeUtils.dp2px(30));
        tvCount.setText(count + "");
        if (isSelect) {
            mGroupDrawable.setColor(ContextCompat.getColor(context, R.color.cylera_dark_blue));
            tvCount.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            mGroupDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            tvCount.setTextColor(ContextCompat.getColor(context, R.color.cylera_tint_blue));
        }
        return CyleraSDKMapUtil.createDrawableFromView(view);
    }

    /**
     * Returns true only when both lists are non-null and differ in size or in any element at the
     * same index by equals, so order matters. A null on either side counts as unchanged.
     */
    private boolean dataIsChanged() {
        if (lastShowLayerList != null && planList != null) {
            if (lastShowLayerList.size() != planList.size()) {
                return true;
            }
            for (int i = 0; i < lastShowLayerList.size(); i++) {
                if (!lastShowLayerList.get(i).equals(planList.get(i))) {
                    return true;
                }
            }
        }

        if (lastShowLayerList == null && planList == null) {
            return false;
        }
        return false;
    }
}
