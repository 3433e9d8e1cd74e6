/*
 * Runs the plan-editing panel and route line of a plan map fragment: place clicks, "start here",
 * drag reordering and the optimize button change the shared planList, and then planBuild sends the
 * assembled plan to the server. A successful reply goes to renderMapData, which on a pool thread
 * replaces planList with the server's places, redraws the route line and the marker layer, refills
 * both bottom lists and shows warnings and errors. A failed request puts planList back to the last
 * accepted planResult. Work on lists and network runs off the main thread, and every view or
 * map-style change is posted to the main thread.
 */
package sg.cylera.sdkosp.ui.activity.plan;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraPlanBottomLayoutBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraPlanAdapterModel;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.listener.CyleraPlanMapInfoWindowClickListener;
import sg.cylera.sdkosp.sdk.listener.MapImageAddCallbackListener;
import sg.cylera.sdkosp.sdk.listener.PlanInfoWindowSelectListener;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.CyleraWarning;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraAlertUtil;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.adapter.CyleraPlanPlaceVerticalAdapter;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanMapFragment;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraPlanLayerHelper;
import sg.cylera.sdkosp.ui.helper.CyleraPlanHorizontalListHelper;

/**
 * Serves as the info-window listener for the add and start-here buttons, the drag listener of the
 * vertical list and the marker-selection listener, so all plan edits come through this one object.
 */
public class CyleraSDKPlanManager implements CyleraPlanMapInfoWindowClickListener,
        OnItemDragListener,PlanInfoWindowSelectListener {
    private MapboxMap map;
    private CyleraCreatePlanMapFragment context;
    private CyleraPlan plan;
    /**
     * Last itinerary accepted from the server; planBuild rolls planList back to its places when a
     * request fails, and both bottom lists are built from it.
     */
    public CyleraPlanResult planResult;
    /**
     * Working order of places sent with the next planBuild; the same instance goes to layerHelper
     * in the constructor and is only cleared and refilled, never reassigned, so the helper keeps
     * seeing the current contents.
     */
    public List<CyleraPlace> planList;

    public CyleraPlanLayerHelper layerHelper;
    /**
     * renderMapData draws the route through addLine under these ids; when a source with
     * LINE_SOURCE already exists, only its data is replaced and no second layer is added.
     */
    final public String LINE_SOURCE = "line-source-plan";
    final public String LINE_LAYER = "linelayer";

    /**
     * Backing lists owned by the horizontal helper and the vertical adapter; showPlanList refills
     * them in place on the main thread, so the adapters keep their references.
     */
    private List<CyleraPlanAdapterModel> horizontalData;
    private List<CyleraPlace> verticalData;
    public CyleraPlanHorizontalListHelper horizontalListHelper;
    public CyleraPlanPlaceVerticalAdapter verticalAdapter;

    private boolean isWarnAlert = true;
    /**
     * Cleared on the first call to showErrorAlert, even when that result has no errors, so only
     * that first render can open the error dialog.
     */
    private boolean isShowErrorAlert = true;
    private final int PLAN_HORIZONTAL_TYPE=1;
    private final int PLAN_VERTICAL_TYPE=2;
    /**
     * Toggled by the switch button; 1 shows the horizontal pager, 2 the three-column grid.
     */
    private int currentPlanType=PLAN_HORIZONTAL_TYPE;

    /**
     * Stored through CyleraUserUtil once a drag ends; while true the long-press hint stays hidden.
     */
    private final String IS_DRAGGED = "EDIT_PLAN_MAP_IS_DRAGGED";

    /**
     * Compared with the first warning's category in showWarnAlert; any other category shows no
     * dialog.
     */
    private final String WARNING_GENERAL = "general";
    private final String WARNING_SPECIFIC = "specific";

    /**
     * Kept so a new warning can close the previous dialog and the error dialog can be reused
     * rather than stacked.
     */
    private AlertDialog warnDialog;
    private AlertDialog errorDialog;

    private ItemTouchHelper itemTouchHelper;
    private Vibrator vibrator;

    /**
     * Set by renderMapData from isAddPlace, before planResult is replaced; showWarnAlert shows
     * nothing while it is false.
     */
    private boolean isAddHandler=false;
    /**
     * Lets addLines fit the camera to the route only once; later renders leave the user's camera
     * alone.
     */
    boolean isFirstAdd = true;
    /**
     * Instance field initializers, including the one for listener declared below, run before this
     * body, so the listener stored here is not overwritten by that null.
     */
    public CyleraSDKPlanManager(CyleraPlan plan,MapboxMap map, CyleraCreatePlanMapFragment context, CyleraPlanResult planResult,MapImageAddCallbackListener listener) {
        this.map = map;
        this.context = context;
        this.plan = plan;
        this.planResult=planResult;
        this.planList = new ArrayList<>();
        this.listener = listener;
        // layerHelper gets the planList instance itself, which is why renderMapData refills that
        // list rather than creating a new one.
        this.layerHelper = new CyleraPlanLayerHelper(this.planList,map, context);
        // Needs listener already set, because the horizontal helper is built with it.
        initBottomPlanLayout();
    }

    MapImageAddCallbackListener listener =null;

    private void initBottomPlanLayout() {
        // 底部景点列表
        horizontalData = new ArrayList<>();
        verticalData = new ArrayList<>();
        horizontalListHelper = new CyleraPlanHorizontalListHelper(this.context, horizontalData, this,listener);
        verticalAdapter = new CyleraPlanPlaceVerticalAdapter(this.context, verticalData);
        // The vertical grid reorders through an ItemTouchHelper driven by the adapter's
        // drag-and-swipe callback; the drag events come back to onItemDragStart and onItemDragEnd
        // here.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback=new ItemDragAndSwipeCallback(verticalAdapter);
        itemTouchHelper=new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(context.binding.planBottom.recyclerview2);
        verticalAdapter.setOnItemDragListener(this);
        verticalAdapter.enableDragItem(itemTouchHelper);
        // Touches on the frame around the horizontal list are passed to that list, so swipes over
        // the frame's edges still page it; the result of that dispatch is returned as handled or
        // not.
        context.binding.planBottom.frameContainer.setOnTouchListener((v, event)->{
            return context.binding.planBottom.recyclerview.dispatchTouchEvent(event);
        });
        context.binding.planBottom.recyclerview2.setLayoutManager(new GridLayoutManager(context.getContext(), 3, RecyclerView.VERTICAL, false));
        context.binding.planBottom.recyclerview2.setAdapter(verticalAdapter);

        // In shared-plan view, edits are blocked and the download dialog is shown; otherwise the
        // plan is rebuilt with isChangeOrder true, which assemblePlanParam receives so the server
        // can reorder the stops.
        context.binding.planBottom.frameOptimize.setOnClickListener(v -> {
            if(context.currentMode==CyleraCreatePlanMapFragment.MODE_SHARED_PLAN_VIEW){
                context.showDownloadDialog();
                return;
            }
            planBuild(true,null);});
        // Opens the SDK's place-detail callback for the tapped grid cell, after the same
        // shared-view block and only when canInvokePlaceClick allows that place.
        verticalAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(context.currentMode==CyleraCreatePlanMapFragment.MODE_SHARED_PLAN_VIEW){
                context.showDownloadDialog();
                return;
            }
            CyleraPlace place=verticalData.get(position);
            if(CyleraSDKUtil.canInvokePlaceClick(place)){
                CyleraSDKUtil.getSDKFunction().getWindowDetailClickListener().onClick(true,place.convertToCyleraIndex());
            }
        });

        context.binding.planBottom.frameSwitch.setOnClickListener(v->{
            if(currentPlanType==PLAN_HORIZONTAL_TYPE){
                //横向切换纵向
                currentPlanType=PLAN_VERTICAL_TYPE;
                // The long-press hint is checked only on the way to the grid view, the one that
                // supports dragging.
                showOrHideLongPress();
                context.binding.planBottom.linearRecyclerview2.setVisibility(View.VISIBLE);
                context.binding.planBottom.recyclerview.setVisibility(View.GONE);
            }else{
                //纵向切换横向
                currentPlanType=PLAN_HORIZONTAL_TYPE;
                context.binding.planBottom.linearRecyclerview2.setVisibility(View.GONE);
                context.binding.planBottom.recyclerview.setVisibility(View.VISIBLE);
            }
            //horiztonal:0  vertical:180
            v.setRotation(v.getRotation()+180);

        });
    }

    /**
     * Hides the long-press hint once IS_DRAGGED has been stored as true, otherwise shows it.
     */
    private void showOrHideLongPress() {
        if(CyleraUserUtil.get(IS_DRAGGED)==true){
            //already shown
            context.binding.planBottom.longPress.linearLongPress.setVisibility(View.GONE);
        }else{
            context.binding.planBottom.longPress.linearLongPress.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    public void resetData() {
        // The body is posted through the activity, so background runnables such as the one in
        // addHandler can call this despite the annotation.
        context.getActivity().runOnUiThread(()->{
            hidePlanList();
            currentPlanType=PLAN_HORIZONTAL_TYPE;
            if (planList != null && planList.size() > 0) {
                planList.clear();
            }
            context.dimissProgressBar();
            // A build with the cleared list asks the server for an empty itinerary; its render
            // then hides the panel, because renderMapData hides the list when no places come back.
            planBuild(false, null);
        });
    }

    /**
     * Matches by the id field, so a different instance of the same place counts as present; a null
     * planList gives false.
     */
    public boolean isExist(CyleraPlace place) {
        if (planList != null) {
            for (CyleraPlace cyleraPlace:planList) {
                if (place.id == cyleraPlace.id) {
                    return true;
                }
            }
        }
        return false;
    }

    public void scrollToPositionByPlace(CyleraPlace place) {
        // Uses List.indexOf, so the match follows the place type's equals rather than the id test
        // of isExist; -1 leaves the list where it is.
        int index = planList.indexOf(place);
        LogUtils.e(index+"");
        if (index != -1) {
            horizontalListHelper.scrollToPosition(index);
        }
    }

    @Override
    public void onAddBtnClick(CyleraPlace place, TextView twAdd) {
        addHandler(place);
    }

    /**
     * Toggles the place in the plan: it is added when absent and removed when present, then the
     * plan is rebuilt; places failing the area check only get an alert naming the place.
     */
    public void addHandler(CyleraPlace place) {

        if (CyleraSDKMapUtil.isInSentosaArea(place.lat, place.lng)) {
            //判断景点是否在加入行程
            int placeId = place.id;

            // The highlighted marker is cleared and the spinner shown on the caller's thread
            // before the list work moves to the thread pool.
            context.unselectLastMarker();
            context.showLoadingProgressBar();
            CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
                @Override
                public void run() {
                    // The place is looked up again by id from CyleraPlaceUtil, so adding and
                    // removing work on that instance rather than the caller's.
                    List<CyleraPlace> places = CyleraPlaceUtil.getPlaces();
                    CyleraPlace place = CyleraPlaceUtil.getPlaceById(places, placeId);
                    if (!isExist(place)) {
                        // A null group from getPlacesByPlace means the place is not added and no
                        // request is sent.
                        List<CyleraPlace> placeList = CyleraPlaceUtil.getPlacesByPlace(place);
                        //判断是否有景点数据id
                        if (placeList != null) {
                            addPlaceToPlanList(placeId);
                            // The new place's id is the selection, isHistoryMode is false and the
                            // horizontal list scrolls to its last item, where the new stop is
                            // expected.
                            planBuild(false, placeId,false,true);
                        }
                    } else {
                        CyleraPlaceUtil.removePlace(planList,place);
                        // Removing the last place goes through resetData, which also hides the
                        // panel, rather than a plain rebuild.
                        if(planList!=null&&planList.size()>0){
                            planBuild(false,null);
                        }else{
                            resetData();
                        }
                    }
                }
            });
        } else {
            CyleraAlertUtil.showAlert(context.mContext, context.getString(R.string.cylera_place_not_in_area,place.name));
        }
    }

    /**
     * Makes the place the plan's first stop: it is added if missing, swapped into index 0, and the
     * plan is rebuilt with isChangeOrder true and without scrolling to the end.
     */
    @Override
    public void onStartHereBtnClick(CyleraPlace place, TextView twStartHere) {

        if (CyleraSDKMapUtil.isInSentosaArea(place.lat, place.lng)) {
            int placeId = place.id;
            context.showLoadingProgressBar();
            context.unselectLastMarker();
            CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
                @Override
                public void run() {
                    // contains relies on the place type's equals with an instance built from the
                    // id alone.
                    if (!planList.contains(new CyleraPlace(placeId))) {
                        addPlaceToPlanList(placeId);
                    }
                    swapStart(placeId);
                    planBuild(true, placeId,false,false);
                }
            });

        } else {
            CyleraAlertUtil.showAlert(context.mContext, context.getString(R.string.cylera_place_not_in_area,place.name));
        }
    }

    /**
     * Looks the place up by id again and adds its group of places from getPlacesByPlace through
     * addDiffPlace.
     */
    private void addPlaceToPlanList(int placeId) {
        List<CyleraPlace> places = CyleraPlaceUtil.getPlaces();
        CyleraPlace place = CyleraPlaceUtil.getPlaceById(places, placeId);
        List<CyleraPlace> placeList = CyleraPlaceUtil.getPlacesByPlace(place);
        CyleraPlaceUtil.addDiffPlace(this.planList, placeList);
    }

    /**
     * Swaps rather than shifts: with [A, B, C] and C's id the list becomes [C, B, A]; when the id
     * is already first the list is unchanged. The lookup uses indexOf, so it depends on equals for
     * places built from an id.
     */
    private void swapStart(int id) {
        CyleraPlace tempPlace=planList.get(0);
        int pos=planList.indexOf(new CyleraPlace(id));
        planList.set(0,planList.get(pos));
        planList.set(pos,tempPlace);
    }


    /**
     * Builds the line points in plan order on the calling thread; places at latitude 0 or
     * longitude 0 stay in the line but are kept out of the camera bounds.
     */
    private void addLines() {
        List<Point> postions = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (int i = 0; i < planList.size(); i++) {
            CyleraPlace place = planList.get(i);
            if (place.lat != 0 && place.lng != 0) {
                bounds.include(new LatLng(place.lat, place.lng));
            }
            Point pos = Point.fromLngLat(place.lng, place.lat);
            postions.add(pos);
        }

        // addLine touches the map style, so the drawing and the camera move run on the main
        // thread.
        CyleraMainHandler.doOnMainThread(()->{
            addLine(postions);
            if (isFirstAdd) {
                try {
                    // Padding is 50 dp on the left, top and right and 150 dp at the bottom; any
                    // exception from building the bounds or moving the camera is ignored, and
                    // isFirstAdd still turns false.
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), SizeUtils.dp2px(50), SizeUtils.dp2px(50),
                            SizeUtils.dp2px(50), SizeUtils.dp2px(150)));
                } catch (Exception e) {
                }
                isFirstAdd = false;
            }
        });
    }

    public void showPlanList() {
        // Same refresh without moving the horizontal list to its last item.
        showPlanList(false);
    }

    /**
     * Builds one model per place, and place i carries route i when it exists. With 3 places and 2
     * routes the types are 2, 2, 1. The models are built in lists of this call's own, on the
     * caller's thread, and put into the adapters' lists on the main thread. When planResult is
     * incomplete, both lists keep their previous contents.
     */
    public void showPlanList(boolean isNeedMoveToLast) {
        CyleraPlanBottomLayoutBinding binding = context.binding.planBottom;
        // The panel height, read before the post, is the starting offset of the slide-in, so the
        // panel enters from just below its resting place.
        int measureHeight = binding.getRoot().getHeight();
        List<CyleraPlanAdapterModel> horizontalRows = new ArrayList<>();
        List<CyleraPlace> verticalRows = new ArrayList<>();
        boolean isComplete = this.planResult != null && this.planResult.places != null && this.planResult.routes != null;
        if (isComplete) {
            for (int i = 0; i < planResult.places.size(); i++) {
                CyleraPlanAdapterModel model = new CyleraPlanAdapterModel();
                model.layoutType = 1;
                model.place = planResult.places.get(i);
                verticalRows.add(planResult.places.get(i));
                if (i < planResult.routes.size()) {
                    model.layoutType = 2;
                    model.route = planResult.routes.get(i);
                }
                horizontalRows.add(model);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isComplete) {
                horizontalData.clear();
                horizontalData.addAll(horizontalRows);
                verticalData.clear();
                verticalData.addAll(verticalRows);
            }
            // The adapters are notified even when planResult was incomplete, which redraws the
            // unchanged lists.
            horizontalListHelper.addDataAndNotify(horizontalData);
            verticalAdapter.notifyDataSetChanged();
            if(isNeedMoveToLast){
                context.binding.planBottom.recyclerview.setCurrentItem(horizontalData.size()-1);
            }
            // Slides the panel in over 400 ms only when it was hidden, so repeated refreshes do
            // not replay the animation.
            if (binding.planLayout.getVisibility() != View.VISIBLE) {
                binding.planLayout.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(binding.getRoot(), "translationY", measureHeight, 0).setDuration(400).start();
            }
        });
    }

    /**
     * Shows the panel with its current rows, using the same slide-in, without rebuilding any data.
     */
    public void showPlanWithoutAddData() {
        CyleraPlanBottomLayoutBinding binding = context.binding.planBottom;
        int measureHeight = binding.getRoot().getHeight();
        if (binding.planLayout.getVisibility() != View.VISIBLE) {
            binding.planLayout.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(binding.getRoot(), "translationY", measureHeight, 0).setDuration(400).start();
        }

    }

    /**
     * 隐藏行程列表
     */
    @UiThread
    public void hidePlanList() {
        // Slides the panel down by its own height over 400 ms and sets it to GONE when the
        // animation ends; a cancelled animation leaves it visible.
        CyleraPlanBottomLayoutBinding binding = context.binding.planBottom;
        int measureHeight = binding.getRoot().getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "translationY", 0, measureHeight).setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                context.binding.planBottom.planLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The start is posted to the main looper, so the animation begins there even when the
        // animator is built on a pool thread, as renderMapData does.
        new Handler(Looper.getMainLooper()).post(() -> {
            animator.start();
        });
    }

    @UiThread
    private void addLine(List<Point> routeCoordinates) {
        // The route is one LineString feature through the points in order, with no road routing.
        LineString lineString = LineString.fromLngLats(routeCoordinates);
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(lineString)});
        // The first call adds the source and a 3-pixel dark-blue line layer with round caps and
        // joins; later calls only replace the source's GeoJSON.
        if (map.getStyle().getSource(LINE_SOURCE) != null) {
            GeoJsonSource geoJsonSource = (GeoJsonSource) map.getStyle().getSource(LINE_SOURCE);
            geoJsonSource.setGeoJson(featureCollection);
        } else {
            GeoJsonSource geoJsonSource = new GeoJsonSource(LINE_SOURCE, featureCollection);
            map.getStyle().addSource(geoJsonSource);
            LineLayer lineLayer = new LineLayer(LINE_LAYER, LINE_SOURCE);
            lineLayer.setProperties(
                    PropertyFactory.lineCap("round"),
                    PropertyFactory.lineJoin("round"),
                    PropertyFactory.lineWidth(3f),
                    PropertyFactory.lineColor(ContextCompat.getColor(CyleraSDK.getContext(), R.color.cylera_dark_blue))
            );
            map.getStyle().addLayer(lineLayer);
        }
    }

    /**
     * 更新景点列表
     *
     * @param isChangeOrder 是否更新Order
     * @param selectId      默认被选中的景点
     */
    public void planBuild(boolean isChangeOrder, Integer selectId) {
        planBuild(isChangeOrder,selectId,false,true);
    }
    /**
     * 更新景点列表
     *
     * @param isChangeOrder 是否更新Order
     * @param selectId      默认被选中的景点
     */
    public void planBuild(boolean isChangeOrder, Integer selectId,boolean isHistoryMode,boolean isNeeToMoveLast) {
        CyleraMainHandler.doOnMainThread(() -> {
            context.showLoadingProgressBar();
        });

        // The request carries planList as it is now, so callers change the list before calling
        // this.
        CyleraPlan newplan = CyleraPlanUtil.assemblePlanParam(plan, isChangeOrder, planList);
        String planId = null;
        if (planResult != null && planResult.id != null) {
            planId = planResult.id;
        }
        // Checked after planResult, so plan's id wins when both are set.
        if (plan != null && plan.id != null) {
            planId = plan.id;
        }
        HttpHelper.planUpdate(String.valueOf(planId), newplan, new Callback<CyleraPlanBuildResp>() {
            @Override
            public void onResponse(Call<CyleraPlanBuildResp> call, Response<CyleraPlanBuildResp> response) {
                // Only a successful reply with a non-null itinerary is rendered and broadcast;
                // this local planResult shadows the field until renderMapData stores it.
                if(response.isSuccessful()) {
                    if (response.body() != null) {
                        CyleraPlanResult planResult = response.body().itinerary;
                        if (planResult != null) {
                            renderMapData(planResult, isHistoryMode, selectId,isNeeToMoveLast);
                            CyleraEventBusUtil.sendUpdatePlanEventToList(planResult);
                        }
                    }
                }else{
                    // Rolls planList back to the last accepted result so the screen and the next
                    // request agree with the server, then shows the parsed error body; an
                    // IOException while reading that body skips the toast and the broadcast.
                    try {
                        if (planList != null && planResult != null && planResult.places != null) {
                            planList.clear();
                            planList.addAll(planResult.places);
                        }
                        context.dimissProgressBar();
                        context.toast(CyleraSDKUtil.parseMsg(response.errorBody().string()));
                        CyleraEventBusUtil.sendUpdatePlanEventToList(planResult);
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
                // Sent after both successful and error responses.
                CyleraEventBusUtil.sendEvent(40);
            }

            @Override
            public void onFailure(Call<CyleraPlanBuildResp> call, Throwable t) {
                // A failed call gets the same rollback, the error message as a toast, and the same
                // broadcasts as an error response.
                if (planList != null && planResult != null && planResult.places != null) {
                    planList.clear();
                    planList.addAll(planResult.places);
                }
                context.dimissProgressBar();
                String error = t.getMessage();
                context.toast(CyleraSDKUtil.parseMsg(error));
                CyleraEventBusUtil.sendUpdatePlanEventToList(planResult);
                CyleraEventBusUtil.sendEvent(40);
            }
        });
    }

    /**
     * True when the new result has more places than the last accepted one, for example 3 before
     * and 4 now; with no previous result it is false.
     */
    private boolean isAddPlace(CyleraPlanResult nowPlanResult){
        if(this.planResult!=null&&nowPlanResult!=null&&nowPlanResult.places.size()>this.planResult.places.size()){
            return true;
        }
        return  false;
    }

    /**
     * Applies a server itinerary on a pool thread; isAddHandler has to be computed before
     * planResult is replaced, and planList is refilled in place so layerHelper draws the new
     * places.
     */
    public void renderMapData(CyleraPlanResult result, boolean isHistoryMode, Integer selectId,boolean isNeedToMoveLast) {
        CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
            @Override
            public void run() {
                isAddHandler=isAddPlace(result);
                planResult = result;
                plan = result.getPlan();

                planList.clear();
                planList.addAll(result.places);
                if(!isHistoryMode){
                }
                // Line and marker layer are drawn before the lists so both use the refilled
                // planList.
                addLines();
                layerHelper.showLayerOnMap(selectId, listener);
                // An empty or null place list hides the panel instead of showing empty rows.
                if (result.places != null && result.places.size() > 0) {
                    showPlanList(isNeedToMoveLast);
                } else {
                    hidePlanList();
                }
                renderOptimizationButton();
                renderBudget();
                showWarnAlert(result);
                showErrorAlert(result);
                // Spinner, marker selection and bottom marker view are cleared only after all
                // render steps have been queued.
                CyleraMainHandler.doOnMainThread(() -> {
                    context.dimissProgressBar();
                    context.unselectLastMarker();
                    context.hideBottomMarkerView();
                });

            }
        });
    }

    /**
     * 优化路线按钮的显示和隐藏
     */
    private void renderOptimizationButton() {
        if (planResult.places != null && planResult.places.size() > 2) {
            CyleraMainHandler.doOnMainThread(() -> {
                context.binding.planBottom.frameOptimize.setVisibility(View.VISIBLE);
            });
        } else {
            CyleraMainHandler.doOnMainThread(() -> {
                context.binding.planBottom.frameOptimize.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Sum of the parsed place budgets, worked out by renderBudget.
     */
    double allBudget = 0;

    /**
     * Parses each non-empty budget string as a double and adds it, so "12.5" and "7" give 19.5; an
     * unparsable value is printed and skipped. With no places, the earlier sum is kept.
     */
    public void renderBudget() {
        if (planResult.places != null && planResult.places.size() > 0) {
            allBudget = 0;
            for (CyleraPlace place : planResult.places) {
                if (place.budget != null && !StringUtils.isEmpty(place.budget)) {
                    try {
                        double budget = Double.valueOf(place.budget);
                        allBudget += budget;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows a dialog only after a render that added places, and only for the first warning:
     * general warnings get a "don't remind" button, specific ones just OK.
     */
    private void showWarnAlert(CyleraPlanResult result) {
        LogUtils.e("isAddHandling:"+isAddHandler);
        if(!isAddHandler){
            return;
        }
        if (result.warnings != null && result.warnings.size() > 0) {
            CyleraWarning warn = result.warnings.get(0);
            if (warn != null) {
                String category=warn.category;
                if(WARNING_GENERAL.equals(category)){
                    new Handler(Looper.getMainLooper()).post(()->{
                        // Each warning gets a dialog of its own, whose buttons act on that
                        // warning; a dialog still showing for an earlier one is closed first.
                        if(warnDialog!=null){
                            warnDialog.dismiss();
                        }
                        warnDialog = new AlertDialog.Builder(context.getContext())
                                .setTitle(context.getString(R.string.cylera_reminder))
                                .setMessage(warn.message)
                                .setPositiveButton(context.getString(R.string.cylera_dont_remind), (dialog, which) -> {
                                    // The plan id is taken as in planBuild, plan's id over
                                    // planResult's, at the time the button is pressed.
                                    String planId = null;
                                    if (planResult != null && planResult.id != null) {
                                        planId = planResult.id;
                                    }
                                    if (plan != null && plan.id != null) {
                                        planId = plan.id;
                                    }
                                    // The server is told to skip this warning for the current
                                    // user; the result of that call is not awaited here.
                                    HttpHelper.ignoreWarning(planId, CyleraUserUtil.getUserId(), warn.id + "");
                                    dialog.dismiss();
                                })
                                .setNegativeButton(context.getString(R.string.ok),null)
                                .create();
                        warnDialog.show();
                    });
                }else if(WARNING_SPECIFIC.equals(category)){
                    new Handler(Looper.getMainLooper()).post(()->{
                        if(warnDialog!=null){
                            warnDialog.dismiss();
                        }
                        warnDialog = new AlertDialog.Builder(context.getContext())
                                .setTitle(context.getString(R.string.cylera_reminder))
                                .setMessage(warn.message)
                                .setPositiveButton(context.getString(R.string.ok),null)
                                .create();
                        warnDialog.show();
                    });
                }
            }
        }
    }

    /**
     * Joins all errors with a newline after each one, so ["a", "b"] becomes "a\nb\n", and puts
     * them in a single dialog that is created once and then reused.
     */
    private void showErrorAlert(CyleraPlanResult result) {
        if (isShowErrorAlert) {
            if (result.errors != null && result.errors.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String error : result.errors) {
                    stringBuffer.append(error + "\n");
                }
                CyleraMainHandler.doOnMainThread(() -> {
                    if(errorDialog==null){
                        errorDialog = new AlertDialog.Builder(context.mContext)
                                .setTitle(context.getString(R.string.cylera_error))
                                .setMessage(stringBuffer.toString())
                                .setPositiveButton(context.getString(R.string.ok),null)
                                .create();
                        errorDialog.show();
                    }else{
                        // A showing dialog only gets its text replaced, so it is not shown twice.
                        if(errorDialog.isShowing()){
                            errorDialog.setMessage(stringBuffer.toString());
                        }else {
                            errorDialog.setMessage(stringBuffer.toString());
                            errorDialog.show();
                        }
                    }
                });
            }
            isShowErrorAlert = false;
        }
    }

    /**
     * Enables dragging with the same touch helper attached in initBottomPlanLayout and rebinds the
     * grid so every cell picks up the change.
     */
    public void enableDrag() {
        LogUtils.e("enable plan list drag");
        verticalAdapter.enableDragItem(itemTouchHelper);
        verticalAdapter.notifyDataSetChanged();
    }

    public void disableDrag() {
        verticalAdapter.disableDragItem();
        verticalAdapter.notifyDataSetChanged();
    }

    /**
     * Grid position where the current drag began, kept for onItemDragEnd.
     */
    private int startPos=0;

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        if(vibrator==null){
            // The vibrator service is fetched on the first drag and then reused; a device with no
            // vibrator gets no buzz.
            vibrator=(Vibrator) context.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(100);
        }
        startPos=pos;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    /**
     * Repeats the adapter's move in planList and rebuilds: with [A, B, C, D], a drag from 0 to 2
     * removes A giving [B, C, D] and inserts it at 2 giving [B, C, A, D].
     */
    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        try {
            // Dropping an item where it started sends no request and leaves the hint state as it
            // is.
            if(startPos==pos)
                return;
            if(planList!=null&&planList.size()>0&&pos>=0&&pos<=planList.size()-1&&startPos>=0&&startPos<=planList.size()-1){
                CyleraPlace tempPlace=planList.get(startPos);
                planList.remove(startPos);
                planList.add(pos,tempPlace);
                planBuild(false,null);
                // After the first completed drag, the hint is hidden for good.
                CyleraUserUtil.put(IS_DRAGGED,true);
                showOrHideLongPress();
            }else{
                planBuild(false,null);
                CyleraUserUtil.put(IS_DRAGGED,true);
                showOrHideLongPress();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectMarker(Marker marker) {
        // The marker title holds the place id as text; a place in the plan is scrolled to in the
        // horizontal list, and any other marker is ignored.
        int placeId=Integer.valueOf(marker.getTitle());
        List<CyleraPlace> places = CyleraPlaceUtil.getPlaces();
        CyleraPlace place = CyleraPlaceUtil.getPlaceById(places, placeId);
        if(isExist(place)){
            scrollToPositionByPlace(place);
        }

    }
}
