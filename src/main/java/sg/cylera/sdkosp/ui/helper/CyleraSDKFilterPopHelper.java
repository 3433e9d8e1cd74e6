/*
 * Drives a category filter popup over a Mapbox map: picking a category switches which style layers
 * are visible and how they are styled, and the filter button shows that category's icon. At
 * construction, initMapLayers splits the categories from CyleraCategoryUtil into first-class ids
 * and transportation ids, and showOrHideMark uses those two lists to pick a styling call for each
 * layer. Each layerIds entry pairs a category id string (key) with a style layer id (value).
 * popItemClick records the last choice so that performLastPopClick can replay it later. The marker
 * helpers match markers by parsing their titles as integer ids.
 */
package sg.cylera.sdkosp.ui.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.blankj.utilcode.util.LogUtils;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraPlaceCategory;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.tool.CyleraCategoryUtil;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraMapList;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

public class CyleraSDKFilterPopHelper extends CyleraSDKFilterBasePopHelper {

    private Context context;
    private MapboxMap map;
    private ImageView ivFilter;
    /**
     * The last popup selection, replayed by performLastPopClick; a null lastIcon means no click
     * has been recorded yet.
     */
    private boolean lastIsShowAll;
    private int lastCategoryId;
    private String lastIcon;
    private float alpha = 1.0f;
    public List<Marker> selelctMarkers;
    private List<Bitmap> listIcon;
    private List<Bitmap> bigListIcon;
    /**
     * Every key must parse as an int category id, or showOrHideMark throws NumberFormatException.
     */
    List<CyleraMapList<String>> layerIds;
    /**
     * Passed through to every CyleraSDKMapUtil styling call.
     */
    boolean planMode = false;
    private List<Integer> firstCategoryIds;
    private List<Integer> secondTransportationCategoryIds;


    public CyleraSDKFilterPopHelper(Context mContext, MapboxMap map, ImageView ivFilter, List<CyleraMapList<String>> layerIds) {
        super(mContext);
        this.context = mContext;
        this.map = map;
        this.ivFilter = ivFilter;
        this.layerIds = layerIds;
        initMapLayers();
    }

    public CyleraSDKFilterPopHelper(Context mContext, MapboxMap map, ImageView ivFilter, List<CyleraMapList<String>> layerIds, boolean planMode) {
        super(mContext);
        this.context = mContext;
        this.map = map;
        this.ivFilter = ivFilter;
        this.layerIds = layerIds;
        this.planMode = planMode;
        initMapLayers();
    }

    private void initMapLayers() {
        // The lists are rebuilt rather than appended to, so calling this again does not duplicate
        // ids.
        secondTransportationCategoryIds = new ArrayList<>();
        firstCategoryIds = new ArrayList<>();
        if (CyleraCategoryUtil.getCategories() != null) {
            for (CyleraPlaceCategory cyleraPlaceCategory : CyleraCategoryUtil.getCategories()) {
                // Amenity categories land in neither list, so in show-all mode they get
                // second-class styling with false. For example, a category that is transportation
                // and not an amenity goes to the second list, and any amenity goes to neither.
                if (!cyleraPlaceCategory.is_amenity && !cyleraPlaceCategory.is_transportation) {
                    firstCategoryIds.add(cyleraPlaceCategory.id);
                } else if (cyleraPlaceCategory.is_transportation && !cyleraPlaceCategory.is_amenity) {
                    secondTransportationCategoryIds.add(cyleraPlaceCategory.id);
                }
            }
        }
    }

    @Override
    protected void popItemClick(boolean isShowAll, int categoryId, String icon) {
        this.lastIsShowAll = isShowAll;
        this.lastCategoryId = categoryId;
        this.lastIcon = icon;
        // A null or empty icon restores the default filter drawable; any other value is loaded
        // into the button through Glide.
        if (icon == null || icon.equals("")) {
            ivFilter.setImageResource(R.drawable.filter);
        } else {
            CyleraImageUtil.getGlide(icon).into(ivFilter);
        }
        // A single category is wrapped in a list because showOrHideMark accepts several ids.
        List<Integer> integers = new ArrayList<>();
        integers.add(categoryId);
        showOrHideMark(map, isShowAll, integers);
    }

    @UiThread
    public void performLastPopClick() {
        if (lastIcon != null) {
            if (!lastIcon.equals("")) {
                popItemClick(lastIsShowAll, lastCategoryId, lastIcon);//上次点击，有筛选--》有筛选
            } else {
                // Only rebuilds the category id lists; no layer visibility is changed on this
                // path.
                initMapLayers();//上次点击，之前无筛选--》有筛选
            }
        } else {
            // With no click recorded, every layer is shown and the button reset to the default
            // drawable; popItemClick stores the null icon again, so later calls take this branch
            // too.
            LogUtils.e(" null");//从地图状态 刷新 地图初始化
            popItemClick(true, 0, null);
        }
    }

    @Override
    @UiThread
    public void showFilter() {
        super.showFilter();
        // Clears any marker selection whenever the popup opens.
        map.deselectMarkers();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }


    /**
     * Removes the markers whose id is not among the selected markers;
     * clears the map when no markers are selected.
     *
     * @param map
     * @param selectMarkers
     */
    public void removeAllMarkers(MapboxMap map, List<Marker> selectMarkers) {
        if (selectMarkers != null && selectMarkers.size() > 0) {
            for (Marker marker : map.getMarkers()) {
                try {
                    if (marker != null) {
                        if (marker.getTitle() != null) {
                            // A non-numeric title throws here and is caught below, so that marker
                            // is kept rather than removed.
                            int id = Integer.parseInt(marker.getTitle());
                            if (!isContain(selectMarkers, id)) {
                                // Removal is posted through CyleraMainHandler rather than done
                                // inline in the loop.
                                CyleraMainHandler.doOnMainThread(
                                        () -> marker.remove()
                                );
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A null or empty selection removes everything from the map in one call.
            map.clear();
        }
    }

    private boolean isContain(List<Marker> selectMarkers, int id) {
        if (selectMarkers != null && selectMarkers.size() > 0) {
            for (Marker selectMarker : selectMarkers) {
                try {
                    // A selected marker whose title is not numeric is skipped and never counts as
                    // a match.
                    int selctMarkerId = Integer.parseInt(selectMarker.getTitle());
                    if (selctMarkerId == id) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    public void showOrHideMark(MapboxMap map, boolean showAll, List<Integer> categoryIds) {
        if (showAll) {
            //调用show all
            for (CyleraMapList<String> layerId : layerIds) {
                // Assumes the style is loaded; layer ids that the style does not contain are
                // skipped.
                Layer layer = map.getStyle().getLayer(layerId.getValue());

                if (layer == null) {
                } else {
                    layer.setProperties(visibility(Property.VISIBLE));
                    // For example, key "5" gets first-class styling if 5 is in firstCategoryIds,
                    // second-class with true if it is a transportation id, and second-class with
                    // false otherwise.
                    int category = Integer.parseInt(layerId.getKey());
                    if (firstCategoryIds.contains(category)) {
                        CyleraSDKMapUtil.setFirstClassPropertyValue(layer, planMode);
                    } else if (secondTransportationCategoryIds.contains(category)) {
                        CyleraSDKMapUtil.setSecondClassPropertyValue(layer, planMode, true);
                    } else {
                        CyleraSDKMapUtil.setSecondClassPropertyValue(layer, planMode, false);
                    }
                }
            }
        } else {
            // With showAll false and no ids, layer visibility is left as it is.
            if (categoryIds == null) {
                return;
            }
            for (CyleraMapList<String> layerId : layerIds) {
                int category = Integer.parseInt(layerId.getKey());
                // Selected categories become visible with first-class or third-class styling;
                // transportation ids get no separate treatment here. For example, categoryIds [5]
                // leaves only the layers keyed "5" visible.
                if (categoryIds.contains(category)) {
                    Layer layer = map.getStyle().getLayer(layerId.getValue());
                    if (layer == null) {
                    } else {
                        layer.setProperties(visibility(Property.VISIBLE));
                        if (firstCategoryIds.contains(category)) {
                            CyleraSDKMapUtil.setFirstClassPropertyValue(layer, planMode);
                        } else {
                            CyleraSDKMapUtil.setThirdClassPropertyValue(layer, planMode);
                        }
                    }
                } else {
                    // Any layer whose category is not selected is hidden.
                    Layer layer = map.getStyle().getLayer(layerId.getValue());
                    if (layer != null) {
                        layer.setProperties(visibility(Property.NONE));
                    }
                }
            }
        }
    }

    /**
     * Hides every layer the style contains but leaves the recorded last selection untouched, so
     * performLastPopClick can bring it back.
     */
    public void hideAll() {
        for (CyleraMapList<String> layerId : layerIds) {
            Layer layer = map.getStyle().getLayer(layerId.getValue());
            if (layer != null) {
                layer.setProperties(visibility(Property.NONE));
            }
        }
    }
}
