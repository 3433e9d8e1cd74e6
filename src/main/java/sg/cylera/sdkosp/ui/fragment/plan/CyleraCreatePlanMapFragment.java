/*
 * Hosts a plan on a Mapbox map and lets the user view, edit or extend it, and switches its
 * behaviour on an integer mode read from the host activity's bundle. onCreateView inflates the
 * layout and calls init, which sets the mode, loads the plan from the bundle and waits for the map
 * before creating the plan manager and info window adapter. Once the map style is ready, places
 * come from the cache or from a request answered as event 17. addMarkToMap then installs the tap
 * handler and symbol layers and seeds the plan list for the current mode. Later network and UI
 * results arrive through onFragmentReceiveEvent as numbered events, and every branch edits the
 * shared planManager.planList before rebuilding or re-rendering.
 */
package sg.cylera.sdkosp.ui.fragment.plan;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdkplanMapBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.listener.CyleraMapInitSuccessListener;
import sg.cylera.sdkosp.sdk.listener.LocationCompleteListener;
import sg.cylera.sdkosp.sdk.listener.MapImageAddCallbackListener;
import sg.cylera.sdkosp.sdk.model.Bus;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceResp;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.tool.CyleraAlertUtil;
import sg.cylera.sdkosp.tool.CyleraBusUtil;
import sg.cylera.sdkosp.tool.CyleraCategoryUtil;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanManager;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanMapActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKViewListActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraTripInfoWindowAdapter;
import sg.cylera.sdkosp.ui.fragment.CyleraSDKBaseMapFragment;
import sg.cylera.sdkosp.ui.helper.CyleraSDKFilterPopHelper;

/**
 * Besides the map it drives a slide-up card for a tapped place that is not in the plan, a search
 * screen started for a result, and an optional first-visit tutorial; it also takes location
 * updates and map images added from callbacks.
 */
public class CyleraCreatePlanMapFragment extends CyleraSDKBaseMapFragment implements LocationCompleteListener, View.OnClickListener, MapImageAddCallbackListener {

    /**
     * Mode values are read from the bundle key "plan_mode" and compared in initPlan, renderUI,
     * handlerDataByMode, the map tap handler and onClick.
     */
    public static final int MODE_EDIT = 0;
    public static final int MODE_VIEW = 1;
    public static final int MODE_ADD = 2;
    public static final int MODE_CREATE_ADD = 3;
    public static final int MODE_SHARED_PLAN_VIEW = 4;
    /**
     * Request code checked in onActivityResult; the search screen uses the literal 18 instead.
     */
    public final int REQUEST_CODE_LIST_ADD = 136;
    /**
     * Length in milliseconds of both slide animations of the bottom marker card.
     */
    public final int DURATION = 400;
    /**
     * Preference key saved as true after the tutorial is requested, so the tutorial fires at most
     * once.
     */
    private final String IS_FIRST_INTO_MAP = "IS_FIRST_INTO_MAP";

    public ActivityCyleraSdkplanMapBinding binding;
    public CyleraSDKPlanManager planManager;
    /**
     * Overwritten in init from the bundle, set to MODE_EDIT by event 29 and to MODE_VIEW by event
     * 49.
     */
    public int currentMode = MODE_EDIT;
    public CyleraSDKFilterPopHelper filterPopHelper;
    public CyleraPlan plan;
    /**
     * Created only inside the map-ready callback, so it is null until the map has loaded.
     */
    CyleraTripInfoWindowAdapter infoWindowAdapter;
    /**
     * Taken from the bundle's "plan_data"; the tutorial check requires it to be non-null.
     */
    CyleraPlanResult planResult;
    /**
     * Set by showBottomMakerView and read when the card or its add button is clicked.
     */
    private CyleraPlace currentSelectPlace;
    /**
     * Place returned by the search screen (request 18), kept for highlightMarker.
     */
    private CyleraPlace hightLightPlace = null;
    private CyleraSDKPlanMapActivity activity;
    /**
     * The tutorial needs both flags true, meaning the fragment is visible to the user and resumed.
     */
    private boolean isUserVisible = false;
    private boolean isForground = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before onResume, so the check may fail here; addMarkToMap runs it
        // again later.
        isUserVisible = isVisibleToUser;
        checkAndInvokePresentTutorial();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isForground = false;
    }

    /**
     * Requests tutorial page 1 only when the fragment is visible, resumed, has a plan result, and
     * the stored flag is still false. The flag is saved even when no tutorial listener is
     * registered, so later calls skip it either way.
     */
    private void checkAndInvokePresentTutorial() {
        if (isUserVisible) {
            if (planResult != null && !CyleraUserUtil.get(IS_FIRST_INTO_MAP) && isForground && isUserVisible) {
                if (CyleraSDKUtil.getSDKFunction().getPresentTutorialListener() != null) {
                    CyleraSDKUtil.getSDKFunction().getPresentTutorialListener().onPresentTutorial(1);
                }
                CyleraUserUtil.put(IS_FIRST_INTO_MAP, true);
            }
        }

    }

    /**
     * Brings the shared list views and the bottom controls in line with currentMode; it needs
     * planManager and infoWindowAdapter, so it runs only after the map is ready.
     */
    private void renderUI() {
        map.deselectMarkers();
        if (planManager.horizontalListHelper != null) {
            planManager.horizontalListHelper.renderUIByMode();
        }
        if (planManager.verticalAdapter != null) {
            planManager.verticalAdapter.notifyDataSetChanged();
        }
        if (currentMode != MODE_VIEW) {
            binding.planBottom.longPress.linearLongPress.setVisibility(View.VISIBLE);
        } else {
            binding.planBottom.longPress.linearLongPress.setVisibility(View.GONE);
        }

        // No else branch: in MODE_VIEW the header, optimize frame, drag and info window mode are
        // left as they already are.
        if (currentMode != MODE_VIEW) {
            binding.linearFilter2.setVisibility(View.GONE);
            binding.layoutHeader.getRoot().setVisibility(View.VISIBLE);
            binding.planBottom.frameOptimize.setVisibility(View.VISIBLE);
            planManager.enableDrag();
            infoWindowAdapter.setSeeMode(false);
        }
    }

    /**
     * Fills plan from the bundle for every local mode; MODE_VIEW and MODE_ADD also take the owner
     * id from the "userId" extra. In MODE_SHARED_PLAN_VIEW plan stays null here, the manager is
     * built with it, and the plan arrives later from the request answered as event 47.
     */
    private void initPlan() {
        planResult = activity.getBundle().getParcelable("plan_data");
        if (currentMode == MODE_EDIT) {
            plan = planResult.getPlan();
        } else if (currentMode == MODE_VIEW) {
            plan = planResult.getPlan();
            plan.user_id = activity.getBundle().getString("userId");
        } else if (currentMode == MODE_ADD) {
            plan = planResult.getPlan();
            plan.user_id = activity.getBundle().getString("userId");
        } else if (currentMode == MODE_CREATE_ADD) {
            plan = planResult.getPlan();
        } else if (currentMode == MODE_SHARED_PLAN_VIEW) {
            if (NetworkUtils.isConnected()) {
                showLoadingProgressBar();
            } else {
                toast(getString(R.string.fdf_not_connceted_to_internet));
            }
        }
    }

    public void init() {

        // The mode has to be set before initPlan, which branches on it; changeMode also sets the
        // long-press hint text.
        currentMode = activity.getBundle().getInt("plan_mode", MODE_EDIT);
        changeMode(currentMode);
        LogUtils.e("currentMode:" + currentMode);
        initPlan();
        // Manager, adapter and the first render all wait for the map, which is why click and
        // result handlers check map for null.
        mapView.getMapAsync(mapboxMap -> {
            this.map = mapboxMap;
            planManager = new CyleraSDKPlanManager(plan, map, this, planResult, this);
            infoWindowAdapter = new CyleraTripInfoWindowAdapter(mContext, CyleraPlaceUtil.getPlaces(), planManager);
            renderUI();
            CyleraSDKMapUtil.initMap(map, new CyleraMapInitSuccessListener() {
                @Override
                public void initSuccess() {
                    // Posted so the filter button has been laid out first. Example: screen width
                    // 1080 and filter right edge 1040 give a right compass margin of 40, lined up
                    // with the filter's top.
                    binding.linearFilter2.post(() -> {
                        int right = ScreenUtils.getScreenWidth() - binding.layoutHeader.linearFilter.getRight();
                        int top = binding.layoutHeader.linearFilter.getTop();
                        map.getUiSettings().setCompassMargins(right, top, 0, 0);
                    });
                    // Location and place loading begin only after map init reports success,
                    // because markers need the loaded style.
                    activateLocationComponentWithPermissionCheck();
                    loadPlace();
                }

                @Override
                public void onDownloadingMap(int percentage) {
                }
            });
        });

        binding.layoutHeader.linearFilter.setOnClickListener(this);
        binding.linearFilter2.setOnClickListener(this);
        binding.layoutHeader.etSearch.setOnClickListener(this);
        binding.bottomMarkerView.setOnClickListener(this);
        binding.locationBtn.setOnClickListener(this);
        binding.cardAdd.setOnClickListener(this);
        binding.layoutHeader.ivDelete.setOnClickListener(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and returned to the framework, which attaches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_cylera_sdkplan_map, null, false);
        mapView = binding.mapView;
        // Must run before init, which calls getMapAsync on this view.
        mapView.onCreate(savedInstanceState);

        // Later code reads the bundle through this field, so the host must be a
        // CyleraSDKPlanMapActivity or the cast throws.
        this.activity = (CyleraSDKPlanMapActivity) getActivity();
        init();

        return binding.getRoot();
    }


    @Override
    public void showLocation() {
        // Recenters on the location component's last known fix, and only when verifyGPS passes.
        if (verifyGPS()) {
            CyleraSDKMapUtil.moveToLocationCenter(map, map.getLocationComponent().getLastKnownLocation());
        }

    }

    @Override
    public void onLocationComplete(Location location) {
        CyleraSDKMapUtil.moveToLocationCenter(map, location);
    }

    /**
     * An empty cache triggers a fetch tagged 17; the event handler saves the result and then calls
     * addMarkToMap itself.
     */
    private void loadPlace() {

        if (CyleraPlaceUtil.isEmpty()) {
            HttpHelper.getAllPlaces(17);
        } else {
            addMarkToMap();
        }
    }


    @Override
    public void onFragmentReceiveEvent(CommonEvent commonEvent) {
        // Runs for every event type, including those that never showed a progress bar.
        dimissProgressBar();
        switch (commonEvent.getEventType()) {
            // Reply to the getPlan request made in shared-plan mode: on success the plan is
            // rendered and also sent to the list screen; a 404 replaces the host with an error
            // page whose close action finishes the activity.
            case 47:
                if (commonEvent.isSuccessful()) {
                    CyleraPlanBuildResp resp = (CyleraPlanBuildResp) commonEvent.getData();
                    updatePlanResult(resp.itinerary);
                    CyleraEventBusUtil.sendUpdatePlanEventToList(resp.itinerary);
                } else if (commonEvent.getResponseCode() == 404) {
                    if (getActivity() instanceof CyleraSDKPlanMapActivity) {
                        ((CyleraSDKPlanMapActivity) getActivity()).binding.errorLayout.setTitleText(getString(R.string.cylera_invalid_plan))
                                .setDeleteListener(v -> getActivity().finish())
                                .showErrorPage(getString(R.string.cylera_plan_error));
                    }
                } else {
                    toast(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                }
                break;
            // Reply to loadPlace. An empty list is not cached and no markers are added, so the map
            // stays without place layers.
            case 17:
                if (commonEvent.isSuccessful()) {
                    GetPlaceResp resp = (GetPlaceResp) commonEvent.getData();
                    List<CyleraPlace> places = resp.places;


                    if (!places.isEmpty()) {
                        CyleraPlaceUtil.savePlaces(places);
                        addMarkToMap();
                    }
                } else {
                    LogUtils.e(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                }
                break;

            // Switches to edit mode, clears any selection and appends the places found for the
            // given index. removeSameList receives both lists and places is checked again
            // afterwards; the category toast covers the case where it comes back empty. Example:
            // plan A,B and index places B,C end with C appended, and the build is keyed on C's id.
            case 29: {
                currentMode = MODE_EDIT;
                renderUI();
                map.deselectMarkers();
                hideBottomMarkerView();
                CyleraIndex cyleraIndex = (CyleraIndex) commonEvent.getData();
                List<CyleraPlace> places = CyleraPlaceUtil.getPlacesByIndex(cyleraIndex);
                if (places == null || places.size() <= 0) {
                    toast(getString(R.string.cylera_index_wrong));
                    return;
                }
                CyleraPlaceUtil.removeSameList(places, planManager.planList);
                if (places == null || places.size() <= 0) {
                    toast(getString(R.string.cylera_category_in_plan, cyleraIndex.getCategory()));
                    return;
                }
                planManager.planList.addAll(places);
                int index = planManager.planList.size() - 1;
                planManager.planBuild(false, planManager.planList.get(index).id, false, true);
            }
            break;

            // Replaces the plan list with the result carried by the event and re-renders without a
            // build.
            case 32: {
                CyleraPlanResult planResult = (CyleraPlanResult) commonEvent.getData();
                updatePlanResult(planResult);
            }
            break;

            case 49:
                // Changes only the mode and hint text; renderUI is not called.
                changeMode(CyleraCreatePlanMapFragment.MODE_VIEW);
                break;

            // Replaces the plan with the chosen places and rebuilds. With no manager, because the
            // view is gone or the map is not ready, it sends event 40 and the stored result to the
            // list instead.
            case 37:
                if (planManager != null) {
                    List<CyleraPlace> selectPlaces = (List<CyleraPlace>) commonEvent.getData();
                    planManager.planList.clear();
                    planManager.planList.addAll(selectPlaces);
                    planManager.planBuild(false, null);
                } else {
                    CyleraEventBusUtil.sendEvent(40);
                    CyleraEventBusUtil.sendUpdatePlanEventToList(planResult);

                }
                break;
        }
    }

    /**
     * Only stores the mode and updates the hint text; callers decide whether to re-render.
     */
    private void changeMode(int mode) {
        currentMode = mode;

        if (currentMode == MODE_SHARED_PLAN_VIEW) {
            binding.planBottom.longPress.tvLongPress.setText(getString(R.string.cylera_download_hint_title));
        } else {
            binding.planBottom.longPress.tvLongPress.setText(getString(R.string.cylera_long_move));
        }
    }

    /**
     * The list is cleared even when places is null, so a result with no places renders an empty
     * plan.
     */
    private void updatePlanResult(CyleraPlanResult planResult) {
        planManager.planList.clear();
        if (planResult.places != null) {
            planManager.planList.addAll(planResult.places);
        }
        planManager.renderMapData(planResult, false, null, true);
    }

    /**
     * Binds the info window to the manager, installs the map tap handler and builds the symbol
     * layers. It runs once the places are available, from either loadPlace or event 17.
     */
    private void addMarkToMap() {

        List<CyleraPlace> places = CyleraPlaceUtil.getPlaces();

        map.setInfoWindowAdapter(infoWindowAdapter);
        infoWindowAdapter.setSelectListener(planManager);
        infoWindowAdapter.setClickListener(planManager);

        map.addOnMapClickListener(point -> {
            // In shared-plan mode every tap opens the download dialog and no selection logic runs.
            if (currentMode == MODE_SHARED_PLAN_VIEW) {
                showDownloadDialog();
                return true;
            }
            unselectLastMarker();

            PointF screenPoint = map.getProjection().toScreenLocation(point);


            // Only features on the place layers stored in layerIds are hit-tested at the tapped
            // point.
            List<Feature> features = map.queryRenderedFeatures(screenPoint, layerIds.toArray(new String[layerIds.size()]));
            if (!features.isEmpty()) {

                // Single selected
                Feature selectedFeature = features.get(features.size() - 1);
                // A missing or non-numeric NAME_ID throws here; the catch logs it and the tap does
                // nothing else.
                try {
                    String strId = selectedFeature.getStringProperty("NAME_ID");
                    int id;
                    // plan features carry a prefix in front of the place id
                    if (strId.contains("PLAN_FELATURE+")) {
                        // Example: "PLAN_FELATURE+42" becomes substring "42" and id 42.
                        id = Integer.parseInt(strId.substring("PLAN_FELATURE+".length()));
                    } else {
                        id = Integer.parseInt(selectedFeature.getStringProperty("NAME_ID"));
                    }
                    CyleraPlace place = CyleraPlaceUtil.getPlaceById(id);
                    // A place already in the plan is highlighted in the plan layer and list; any
                    // other place clears that highlight and opens the bottom card. The info window
                    // appears in both cases at the feature's own coordinates.
                    if (planManager.isExist(place)) {
                        map.deselectMarkers();
                        hideBottomMarkerView();
                        planManager.layerHelper.showLayerOnMap(id, this);
                        planManager.showPlanWithoutAddData();
                    } else {
                        planManager.layerHelper.showLayerOnMap(null, this);
                        showBottomMakerView(place);
                    }
                    showInfoWindow(id, (Double) selectedFeature.getNumberProperty("latitude"), (Double) selectedFeature.getNumberProperty("longitude"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A tap on empty map closes the card, shows the plan list when it has places and
                // clears the layer highlight.
                hideBottomMarkerView();
                if (planManager.planList != null && planManager.planList.size() > 0) {
                    planManager.showPlanWithoutAddData();
                }
                planManager.layerHelper.showLayerOnMap(null, this);
            }
            // Returning true consumes the tap so no other map click listener handles it.
            return true;
        });
        // The callback fills the field layerIds from its ids argument, while the filter helper is
        // built from the callback's first argument, which shadows the field inside the lambda.
        CyleraSDKMapUtil.addSymbolLayer(mContext, map, places, (layerIds, ids, f) -> {
            CyleraCreatePlanMapFragment.this.layerIds = ids;
            try {
                // Exceptions from seeding the mode's data are swallowed so the filter helper is
                // still created.
                handlerDataByMode();
            } catch (Exception e) {

            }
            CyleraCreatePlanMapFragment.this.filterPopHelper = new CyleraSDKFilterPopHelper(mContext, map, binding.layoutHeader.ivFilter, layerIds, true);
        }, true);
        // Run again here because planResult and visibility may now satisfy the check that failed
        // in setUserVisibleHint.
        checkAndInvokePresentTutorial();
    }

    /**
     * MODE_EDIT has no branch: the manager already received plan and planResult when it was
     * created.
     */
    private void handlerDataByMode() {
        if (currentMode == MODE_VIEW) {
            setModeViewHandler();
        } else if (currentMode == MODE_CREATE_ADD) {
            setModeCreateAddHandler();
        } else if (currentMode == MODE_ADD) {
            setModeAddHandler();
        } else if (currentMode == MODE_SHARED_PLAN_VIEW) {
            setModeSharePlanView();
        }
    }

    private void setModeSharePlanView() {
        // Progress runs on the main thread; its reply is handled as event 47 in
        // onFragmentReceiveEvent.
        CyleraMainHandler.doOnMainThread(() -> showLoadingProgressBar());
        String planId = activity.getBundle().getString("VIEWPLAN_PLAN_ID");
        String userKey = activity.getBundle().getString("VIEWPLAN_USER_KEY");
        HttpHelper.getPlan(planId + "", 47);

    }

    /**
     * Replaces the plan list with the places selected before creation and builds, passing true and
     * the id of the last selected place.
     */
    private void setModeCreateAddHandler() {
        List<CyleraPlace> selectPlace = activity.getBundle().getParcelableArrayList("select_place_list");
        if (planManager.planList != null) {
            planManager.planList.clear();
        }
        for (CyleraPlace place : selectPlace) {
            planManager.planList.add(place);
        }
        planManager.planBuild(true, planManager.planList.get(planManager.planList.size() - 1).id);
    }

    /**
     * Keeps the existing plan places and appends the new selections before building. Example: plan
     * [A,B] and selection [C] give [A,B,C] and a build keyed on C's id. Nothing runs when the
     * bundle has no plan places.
     */
    private void setModeAddHandler() {
        List<CyleraPlace> selectPlace = activity.getBundle().getParcelableArrayList("select_place_list");
        CyleraPlanResult planResult = activity.getBundle().getParcelable("plan_data");

        if (planResult != null && planResult.places != null) {
            if (planManager.planList != null) {
                planManager.planList.clear();
            }
            for (CyleraPlace place : planResult.places) {
                planManager.planList.add(place);
            }
            for (CyleraPlace place : selectPlace) {
                planManager.planList.add(place);
            }
            planManager.planBuild(false, planManager.planList.get(planManager.planList.size() - 1).id);
        }
    }

    /**
     * Copies the stored places and renders them directly, with no build request.
     */
    private void setModeViewHandler() {
        CyleraPlanResult planResult = activity.getBundle().getParcelable("plan_data");

        if (planResult != null && planResult.places != null) {
            if (planManager.planList != null) {
                planManager.planList.clear();
            }
            for (CyleraPlace place : planResult.places) {
                planManager.planList.add(place);
            }
            planManager.renderMapData(planResult, false, null, true);
        }
    }

    /**
     * Slides the card up from one measured height below its rest position to 0. Example: a 300px
     * card starts 300px down and rises over 400ms. It becomes visible as the animation starts, and
     * its contents are filled right after the animation is started.
     */
    public void showBottomMakerView(CyleraPlace place) {
        planManager.hidePlanList();
        this.currentSelectPlace = place;
        int measureHeight = binding.bottomMarkerView.getMeasuredHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.bottomMarkerView, "translationY", measureHeight, 0).setDuration(DURATION);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.bottomMarkerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();

        setBottomWindowData(place);
    }

    /**
     * The card is reused for every place, so each call resets the bus views and price frame before
     * filling them again.
     */
    private void setBottomWindowData(CyleraPlace place) {
        //set cover_photo
        CyleraImageUtil.getGlide(place.thumbnail).into(binding.ivCover);
        //set name
        binding.tvName.setText(place.name);


        binding.busContainer.removeAllViews();

        //set rating
        CyleraSDKUtil.setRating(mContext, binding.linearRatingContainer2, binding.linearRating, place.rating, place.tripadvisor_reviews);


        binding.framePriceContainer.setVisibility(View.GONE);
        if (place.category != null) {
            String name = place.category.name;
            // The price frame and add button are shown only when checkIfOutDate accepts the
            // category name.
            if (CyleraPlanUtil.checkIfOutDate(name)) {
                binding.cardAdd.setVisibility(View.VISIBLE);
                binding.framePriceContainer.setVisibility(View.VISIBLE);
                CyleraSDKUtil.setPrice(binding.tvFrom, binding.tvPrice, place);
            }
        }
        // set category
        if (place.region == null) {
            // Set to "" so the later region-based labels never receive null.
            place.region = "";
        }
        // Trail places show "belong #trail" in two colours with ratings; when there is no trail
        // name the category text is left unchanged.
        if (place.level_two_id != null) {
            if (place.ldr_trail_name != null) {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(getString(R.string.cylera_belong)).setForegroundColor(ContextCompat.getColor(mContext, R.color.cylera_blue_grey)).append("#" + place.ldr_trail_name).setForegroundColor(ContextCompat.getColor(mContext, R.color.cylera_azure));
                binding.tvCategory.setText(spanUtils.create());
                binding.linearRatingContainer.setVisibility(View.VISIBLE);
                binding.busContainer.setVisibility(View.GONE);
            }
        } else if (place.category != null) {
            int categoryId = place.category.id;
            // Categories are checked in order: third-class ids show only the region, bus stops
            // list live buses, and all others show ratings and visible tags.
            if (CyleraCategoryUtil.getThirdClassIds().contains(categoryId)) {
                //hidden bus info
                binding.linearRatingContainer.setVisibility(View.GONE);
                binding.busContainer.setVisibility(View.GONE);
                binding.tvCategory.setText(place.region);

            } else if (CyleraCategoryUtil.getBusStopsId().contains(categoryId)) {
                binding.busContainer.setVisibility(View.VISIBLE);
                binding.linearRatingContainer.setVisibility(View.GONE);
                //read bus
                binding.tvCategory.setText(place.region);
                List<Bus> buses = CyleraBusUtil.readBusById(place.id);
                if (buses != null && buses.size() > 0) {
                    for (int i = 0; i < buses.size(); i++) {
                        Bus bus = buses.get(i);
                        String busName = bus.name;
                        // Colour defaults to the shuttle colour. The three named buses must match
                        // exactly, ignoring case, while express and tram are found as substrings,
                        // also ignoring case.
                        int currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_shuttle);
                        if (mContext.getString(R.string.cylera_bus1).equalsIgnoreCase(busName)) {
                            currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_shuttle);
                        } else if (mContext.getString(R.string.cylera_bus2).equalsIgnoreCase(busName)) {
                            currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_sun_flower);
                        } else if (mContext.getString(R.string.cylera_bus3).equalsIgnoreCase(busName)) {
                            currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_dark_red);
                        } else if (busName.toLowerCase().contains(mContext.getString(R.string.cylera_express).toLowerCase())) {
                            currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_blueberry);
                        } else if (busName.toLowerCase().contains(mContext.getString(R.string.cylera_tram).toLowerCase())) {
                            currentBackgroundColor = ContextCompat.getColor(mContext, R.color.cylera_tint_red);
                        }



                        View busView = LayoutInflater.from(mContext).inflate(R.layout.cylera_bus_container, null);
                        // A time of exactly 0.0 shows a green "Arriving"; any other value is
                        // truncated, so 4.7 shows "4 mins".
                        if (bus.next_arriving_time == 0.0d) {
                            SpanUtils spanUtils = new SpanUtils();
                            String arrivalTime = "Arriving";
                            spanUtils.append(arrivalTime).setForegroundColor(ContextCompat.getColor(mContext, R.color.cylera_ole_green));
                            ((TextView) busView.findViewById(R.id.tv_arrival_time)).setText(spanUtils.create());
                        } else {
                            String arrivalTime = (int) bus.next_arriving_time + " mins";
                            ((TextView) busView.findViewById(R.id.tv_arrival_time)).setText(arrivalTime);
                        }

                        ((TextView) busView.findViewById(R.id.tv_type)).setText(bus.name);
                        // That bus gets black label text on its sun-flower card.
                        if (mContext.getString(R.string.cylera_bus2).equalsIgnoreCase(busName)) {
                            ((TextView) busView.findViewById(R.id.tv_type)).setTextColor(Color.BLACK);
                        }

                        ((CardView) busView.findViewById(R.id.cardview)).setCardBackgroundColor(currentBackgroundColor);
                        binding.busContainer.addView(busView);
                    }
                }
            } else {
                //hidden bus info
                binding.busContainer.setVisibility(View.GONE);
                binding.linearRatingContainer.setVisibility(View.VISIBLE);
                binding.tvCategory.setText(place.visible_tags);
            }
        }
    }

    /**
     * Runs only when the card is visible; it slides down by its measured height and sets GONE only
     * when the animation ends.
     */
    public void hideBottomMarkerView() {
        if (binding.bottomMarkerView.getVisibility() == View.VISIBLE) {
            int measureHeight = binding.bottomMarkerView.getMeasuredHeight();
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.bottomMarkerView, "translationY", 0, measureHeight).setDuration(DURATION);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.bottomMarkerView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


            // Starting is posted to the main looper, so the animation always runs on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> animator.start());
        }
    }


    @Override
    public void unselectLastMarker() {
        // Also clears the search text and hides its delete icon, so the header does not keep
        // showing a deselected place.
        super.unselectLastMarker();
        unSelectSearchBar();
    }

    public void unSelectSearchBar() {
        binding.layoutHeader.etSearch.setText("");
        binding.layoutHeader.ivDelete.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, and both cases return early when the map has
        // not loaded.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_LIST_ADD:
                    if (map == null) {
                        return;
                    }
                    // A place returned from the list: the camera centres on it and its card opens.
                    CyleraPlace place = data.getParcelableExtra("CYLERA_MAP_PLACE_KEY");
                    showSelectMarker(place);
                    showBottomMakerView(place);
                    break;
                // 18 is the request code used when the search screen is opened from onClick.
                case 18:
                    if (map == null) {
                        return;
                    }
                    hightLightPlace = data.getParcelableExtra("CYLERA_MAP_PLACE_KEY");
                    highlightMarker();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Setting CameraMode.NONE stops location tracking from pulling the camera away. Plan places
     * are scrolled to in the plan list; other places get the card and marker.
     */
    private void highlightMarker() {
        map.getLocationComponent().setCameraMode(CameraMode.NONE);
        if (planManager.isExist(hightLightPlace)) {
            hideBottomMarkerView();
            planManager.showPlanWithoutAddData();
            planManager.scrollToPositionByPlace(hightLightPlace);
        } else {
            showBottomMakerView(hightLightPlace);
            showSelectMarker(hightLightPlace);
        }
    }

    public void showSelectMarker(CyleraPlace place) {
        LogUtils.e("show marker");
        showInfoWindow(place.id, place.lat, place.lng);
        // Keeps the current zoom level and animates to the place over 500ms.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place.lat, place.lng), map.getCameraPosition().zoom), 500, null);
    }

    @Override
    public void onClick(View v) {
        // Any click before the map loads is dropped, because the manager and filter helper do not
        // exist yet.
        if (map == null) {
            return;
        }

        // In shared-plan mode every button opens the download dialog instead of its own action.
        if (currentMode == MODE_SHARED_PLAN_VIEW) {
            showDownloadDialog();
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.linear_filter2 || viewId == R.id.linear_filter) {
            if (map != null && null != filterPopHelper) {
                filterPopHelper.showFilter();
            }
        } else if (viewId == R.id.et_search) {
            if (map == null) {
                return;
            }
            unselectLastMarker();
            Intent intent = new Intent(mContext, CyleraSDKViewListActivity.class);
            intent.putExtra("IS_SHOW_ON_MAP", true);
            intent.putExtra("plan_data", planManager.planResult);
            // The cast requires planList to be an ArrayList, otherwise a ClassCastException is
            // thrown here.
            intent.putParcelableArrayListExtra("cylera_place_list", (ArrayList<? extends Parcelable>) planManager.planList);
            startActivityForResult(intent, 18);
        } else if (viewId == R.id.bottom_marker_view) {
            // The detail listener is called only if canInvokePlaceClick allows it and a place is
            // selected.
            if (CyleraSDKUtil.canInvokePlaceClick(currentSelectPlace)) {
                if (currentSelectPlace != null) {
                    CyleraSDKUtil.getSDKFunction().getWindowDetailClickListener().onClick(true, currentSelectPlace.convertToCyleraIndex());
                }
            }
        } else if (viewId == R.id.iv_delete) {
            unselectLastMarker();
        } else if (viewId == R.id.location_btn) {
            if (map != null) {
                requestLocationPermisson();
            }
        } else if (viewId == R.id.card_Add) {
            if (currentSelectPlace != null) {
                // With checkIfOutDate true and the place not closed, it is added at once.
                // Otherwise the closed or out-of-date alert is shown and addHandler runs only from
                // that alert's click callback.
                if (CyleraPlanUtil.checkIfOutDate(planManager.planResult, currentSelectPlace)) {
                    if (!CyleraPlanUtil.checkWhetherClosed(planManager.planResult, currentSelectPlace)) {
                        planManager.addHandler(currentSelectPlace);
                    } else {
                        CyleraAlertUtil.showPlaceClosedAlert(mContext, currentSelectPlace, (dialog, which) -> {
                            planManager.addHandler(currentSelectPlace);
                        });
                    }
                } else {
                    CyleraAlertUtil.showOutDateAlert(mContext, currentSelectPlace, (dialog, which) -> {
                        planManager.addHandler(currentSelectPlace);
                    });
                }
            }
        }
    }

    /**
     * The positive button asks the host activity to download the plan, and only when the host is
     * CyleraSDKPlanMapActivity; cancel only closes the dialog.
     */
    public void showDownloadDialog() {
        new AlertDialog.Builder(mContext).setTitle(getString(R.string.cylera_tips)).setMessage(getString(R.string.cylera_download_plan_tip)).setCancelable(true).setPositiveButton(getString(R.string.cylera_save_edit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (getActivity() instanceof CyleraSDKPlanMapActivity) {
                    ((CyleraSDKPlanMapActivity) getActivity()).downloadPlan();
                }
            }
        }).setNegativeButton(getString(R.string.cylera_cancel), null).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With planManager null, a later event 37 takes its fallback branch instead of rebuilding.
        this.filterPopHelper = null;
        this.planManager = null;
    }

    @Override
    public void OnMapImageAddCallbackListener(@NonNull String name, @NonNull Bitmap image) {
        // The image is added on the UI thread, and only while a style is loaded; requireActivity
        // throws IllegalStateException if the fragment is detached.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (map.getStyle() != null) {
                    map.getStyle().addImage(name, image);
                }
            }
        });
    }
}
