package sg.cylera.sdkosp.sdk.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.florent37.viewanimator.ViewAnimator;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraFragmentMapBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.listener.CyleraMapInitSuccessListener;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlaceCategory;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.sdk.model.TodayPlan;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraGetCategoryResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceResp;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraBusUtil;
import sg.cylera.sdkosp.tool.CyleraCategoryUtil;
import sg.cylera.sdkosp.tool.CyleraErrorUtil;
import sg.cylera.sdkosp.tool.CyleraFontUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.ReportUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKSearchActivity;
import sg.cylera.sdkosp.ui.activity.CyleraTodayPlanActivity;
import sg.cylera.sdkosp.ui.activity.ar.ARAnnotationActivity;
import sg.cylera.sdkosp.ui.adapter.CustomInfoWindowAdapter;
import sg.cylera.sdkosp.ui.fragment.CyleraSDKBaseMapFragment;
import sg.cylera.sdkosp.ui.helper.CyleraSDKFilterPopHelper;

/**
 * This is the map screen. Without a cyleraIndex argument, it shows all places as a symbol layer
 * with search, filter and a today-plan card. With one, it shows only that index's places as
 * markers behind a back button.
 */
public class CyleraSDKMapFragment extends CyleraSDKBaseMapFragment implements View.OnClickListener {

    private List<CyleraPlace> places;
    private CyleraSDKFilterPopHelper filterPopHelper;
    private CyleraPlanResult todayPlanResult;
    private boolean multipleTodayPlan = false;
    private final String SELECT_LAYER_ID = "BASE_SELECT_LAYER_ID";
    private final String SELECT_SOURCE_ID = "BASE_SOURCE_LAYER_ID";
    private final String SELECT_ICON_IMAGE = "SELECT_ICON_IMAGE";
    private final String VEHICLE_FOOT = "foot";
    public CyleraFragmentMapBinding binding;
    private boolean isClickArBtn = false;
    Handler handler;
    Runnable runnable;

    public void init() {
        binding.linearBacks.linearBack.setOnClickListener(v-> getActivity().finish());
        binding.cardPlan.getRoot().setOnClickListener(this);
        CyleraErrorUtil.verifyNetworkAndShowError(binding.errorLayout, v -> {}, true);
        initMapView();
        // The AR button background pulses without end. Alpha goes from 0 to 0.5 and scale from 1.0
        // to 1.5 over 1000 ms, then the animation reverses.
        ViewAnimator.animate(binding.arBtnBg)
                .alpha(0f, 0.5f)
                .scale(1.0f, 1.5f)
                .repeatMode(ValueAnimator.REVERSE)
                .interpolator(new LinearInterpolator())
                .duration(1000)
                .repeatCount(ValueAnimator.INFINITE)
                .start();
    }

    private void initMapView() {
        // Everything that touches map runs from inside this callback, because map is only assigned
        // here.
        mapView.getMapAsync(mapboxMap -> {
            map = mapboxMap;
            CyleraSDKMapUtil.hasMap(mContext, hasMap -> {
                if (hasMap) {
                    initUI();
                } else {
                    // When hasMap is false, initUI is handed to the error layout as its retry
                    // action instead of being called directly.
                    CyleraErrorUtil.verifyNetworkAndShowError(binding.errorLayout, v -> {
                        initUI();
                    },true);
                }
            });
        });
    }

    private void initUI() {

        // Each call to initUI calls these again, including calls made through the error layout's
        // retry.
        CyleraSDK.getSDKManager().startPollingSuggestion();
        CyleraSDK.getSDKManager().startMonitoring();

        // Without an index, the map may be downloaded first and its progress is shown. With an
        // index, the map is initialised directly and progress is ignored.
        if (isHavingCyleraIndex() == null) {
            CyleraSDKMapUtil.initMapWithDownloadOption(getActivity(), map
                    , new CyleraMapInitSuccessListener() {
                @Override
                public void initSuccess() {
                    // post waits until linearFilter is laid out; before layout, getRight and
                    // getTop would be 0. The compass's right margin equals the gap between the
                    // filter and the screen edge, e.g. width 1080 and right 1040 give 40 px.
                    binding.linearFilter.post(() -> {
                        int compassRight = ScreenUtils.getScreenWidth() - binding.linearFilter.getRight();
                        int compassTop = binding.linearFilter.getTop();
                        map.getUiSettings().setCompassMargins(compassRight, compassTop, 0, 0);
                    });

                    binding.progressbarLayout.progressbar.setVisibility(View.GONE);
                    activateLocationComponentWithPermissionCheck();
                    initMap();
                }

                @Override
                public void onDownloadingMap(int progress) {
                    binding.progressbarLayout.progressbar.setVisibility(View.VISIBLE);
                    binding.progressbarLayout.progressbar.setProgress(progress);
                }
            });
        } else {
            CyleraSDKMapUtil.initMap(map, new CyleraMapInitSuccessListener() {
                @Override
                public void initSuccess() {
                    binding.linearFilter.post(() -> {
                        int compassRight = ScreenUtils.getScreenWidth() - binding.linearFilter.getRight();
                        int compassTop = binding.linearFilter.getTop();
                        map.getUiSettings().setCompassMargins(compassRight, compassTop, 0, 0);
                    });

                    binding.progressbarLayout.progressbar.setVisibility(View.GONE);
                    activateLocationComponentWithPermissionCheck();
                    initMap();
                }

                @Override
                public void onDownloadingMap(int progress) {}
            });
        }
    }

    private void initMap() {
        loadPlace();
    }

    @Override
    protected void activateLocationComponent() {
        super.activateLocationComponent();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void showLocation() {
        super.showLocation();
        if (verifyGPS()) {
            binding.errorLayout.hideError();
            Location location = null;
            //fetch location from componnent at First
            try {
                // Any exception from the location component is treated the same as having no
                // location.
                location = map.getLocationComponent().getLastKnownLocation();
            } catch (Exception ignored) {
                //do nothing
            }

            // if location is null,  get the last location from locationEngine
            if (location == null) {
                LocationEngineProvider.getBestLocationEngine(getContext()).getLastLocation(new LocationEngineCallback<LocationEngineResult>() {
                    @Override
                    public void onSuccess(LocationEngineResult result) {
                        CyleraSDKMapUtil.moveToLocationCenter(map, result.getLastLocation());
                    }

                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // This callback is not guaranteed to run on the main thread, so the toast
                        // is posted through CyleraMainHandler.
                        CyleraMainHandler.doOnMainThread(() -> ToastUtils.showShort(getString(R.string.cylera__location_unavailable)));
                    }
                });
            } else {
                CyleraSDKMapUtil.moveToLocationCenter(map, location);
            }
        } else {
            //GPS不可用, prompt error page
            binding.errorLayout.setTitleText(getString(R.string.cylera_gps_off))
                    .setPositiveText(getString(R.string.cylera_turn_on_gps))
                    .setNegativeText(getString(R.string.cylera_try_agin))
                    .setPositiveListener(view -> {
                        //立刻开启GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Returning from settings does not retry on its own; the negative button
                        // retries through requestLocationPermisson.
                        startActivity(intent);

                    })
                    .setNegativeListener(view -> {
                        //retry
                        requestLocationPermisson();
                    })
                    .showErrorPage(getString(R.string.cylera_gps_off_hint));
        }
    }

    @Override
    public void onClick(View v) {
        // map stays null until getMapAsync delivers, so every click before then is ignored.
        if (map == null) {
            //mapbox map isn't initialize successfully
            return;
        }
        int id = v.getId();
        if (id == R.id.location_btn) {
            if (map != null ) {
                isClickArBtn = true;
                requestLocationPermisson();
            }
        } else if (id == R.id.go_btn) {
            // 1. If place detail (a place only) is being shown then show the
            //    directions directly to that place and no source place (it automatically
            //    assumes the current location as the source)
            // 2. For a list of places in the map and one of them has been selected,
            //    show the directions to that place and no source place (it automatically
            //    assumes the current location as the source)
            // 3. For a list of places in the map and none of them is selected,
            //    then allow the user to select the source place and the destination place

            if (getArguments() != null) {
                CyleraIndex intentIndex = getArguments().getParcelable("cyleraIndex");
                if (intentIndex != null) {//情况1
                    // With an index argument, more than one place needs a selected marker. Exactly
                    // one place navigates straight to it. A null or empty places list does
                    // nothing.
                    if (places != null && places.size() > 1) {//情况2，3
                        if (map.getSelectedMarkers() != null && map.getSelectedMarkers().size() > 0) {//情况2
                            //2. For a list of places in the map and one of them has been selected,
                            //    show the directions to that place and no source place (it automatically
                            //    assumes the current location as the source)
                            Marker marker = map.getSelectedMarkers().get(0);
                            // Marker titles hold the place id as decimal text, so the selected
                            // marker is mapped back to its CyleraPlace by id. A title that is not a
                            // number makes parseInt throw NumberFormatException.
                            int markerPlaceId = Integer.parseInt(marker.getTitle());
                            CyleraPlace place = CyleraPlaceUtil.getPlaceById(places, markerPlaceId);
                            CyleraSDK.getSDKManager().startNavigation(mContext, null, place.convertToCyleraIndexWithLevelTwoId());
                        } else {//情况3
                            //3. For a list of places in the map and none of them is selected,
                            //    then allow the user to select the source place and the destination place
                            toast(getString(R.string.cylera_select_marker));
                        }
                    } else if (places != null && places.size() == 1) {//情况1
                        CyleraSDK.getSDKManager().startNavigation(mContext, null, places.get(0).convertToCyleraIndexWithLevelTwoId());
                    }
                } else {//情况3
                    // Arguments without a cyleraIndex fall into case 3: there is no source or
                    // destination, so the user chooses both.
                    CyleraSDK.getSDKManager().startNavigation(mContext, null, null);
                }
            } else {
                // Without arguments, places comes from getPlaces, and the selected marker is
                // looked up there.
                if (map.getSelectedMarkers() != null && map.getSelectedMarkers().size() > 0) {//情况2
                    //2. For a list of places in the map and one of them has been selected,
                    //    show the directions to that place and no source place (it automatically
                    //    assumes the current location as the source)
                    Marker marker = map.getSelectedMarkers().get(0);
                    int markerPlaceId = Integer.parseInt(marker.getTitle());
                    CyleraPlace place = CyleraPlaceUtil.getPlaceById(places, markerPlaceId);
                    CyleraSDK.getSDKManager().startNavigation(mContext, null, place.convertToCyleraIndexWithLevelTwoId());
                } else {
                    //3. For a list of places in the map and none of them is selected,
                    //    then allow the user to select the source place and the destination place
                    CyleraSDK.getSDKManager().startNavigation(mContext, null, null);
                }
            }
        } else if (id == R.id.et_search) {
            Intent i = new Intent(mContext, CyleraSDKSearchActivity.class);
            // 17 is both the extra and the request code. Case 17 of onActivityResult reads the
            // chosen place and route.
            i.putExtra("requestCode", CyleraSDKSearchActivity.REQUEST_CODE_SEARCH);
            startActivityForResult(i, CyleraSDKSearchActivity.REQUEST_CODE_SEARCH);
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else if (id == R.id.iv_delete) {
            unselectLastMarker();
        } else if (id == R.id.linear_filter) {
            if (filterPopHelper != null) {
                filterPopHelper.showFilter();
            }
        } else if (id == R.id.card_plan) {
            // The card's screen position is passed to CyleraTodayPlanActivity. The card stays
            // hidden until result 119 or event 35 shows it again.
            int[] locationShowby = new int[2];
            binding.cardPlan.getRoot().getLocationOnScreen(locationShowby);
            Intent i = new Intent(mContext, CyleraTodayPlanActivity.class);
            i.putExtra("plan_data", todayPlanResult);
            i.putExtra("HAS_MULTIPLE_TODAY_PLAN", multipleTodayPlan);
            i.putExtra("LOCATION_SCREEN", locationShowby);
            startActivityForResult(i, CyleraTodayPlanActivity.REQUEST_CODE);
            binding.cardPlan.getRoot().setVisibility(View.GONE);
        } else if (id == R.id.btnAR){
            ReportUtil.reportArClick(getString(R.string.ar_directory_click));
            Intent intent = new Intent(mContext,ARAnnotationActivity.class);
            startActivity(intent);
        }
    }

    private void loadPlace() {
        // When the local store is empty, categories are fetched with tag 71. The handler for 71
        // then chains to places with tag 11, and markers are added there. Otherwise markers come
        // from the store after a 1000 ms delay. The handler and runnable are kept so onDestroy can
        // cancel that delay.
        if (CyleraPlaceUtil.isEmpty()) {
            CyleraErrorUtil.verifyNetworkAndShowError(binding.errorLayout, v -> {
                showLoadingProgressBar();
                HttpHelper.getCategories(71);
            });
        } else {
            runnable = new Runnable() {
                @Override
                public void run() {
                    addMarkToMap();
                }
            };
            // Handler() binds to the calling thread's looper. This runs from the map callbacks on
            // the main thread, so addMarkToMap runs there too.
            handler = new Handler();
            handler.postDelayed(runnable, 1000);

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.cylera_fragment_map, container, false);
        binding.setClickListener(this);
        mapView = binding.getRoot().findViewById(R.id.mapView);
        // mapView.onCreate must receive the saved state before init calls getMapAsync.
        mapView.onCreate(savedInstanceState);
        CyleraFontUtil.applyFontRegular(binding.etSearch);
        CyleraFontUtil.applyFontMedium(binding.tvRouteTime, binding.routeName, binding.cardPlan.tvTodayplan);
        init();
        renderTodayPlanUI();
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //当fragment显示时候
        if (!hidden) {
            renderTodayPlanUI();
        }
    }

    private void renderTodayPlanUI() {
        // The plan is read on a pool thread, and the card is shown or hidden afterwards on the UI
        // thread. It shows only with no index and a plan holding at least one place.
        CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
            @Override
            public void run() {
                TodayPlan todayPlan = CyleraPlanUtil.getTodaysPlan();
                if (null != todayPlan) {
                    todayPlanResult = todayPlan.todayPlan;
                    multipleTodayPlan = todayPlan.hasMultiple;
                }
                else {
                    todayPlanResult = null;
                    multipleTodayPlan = false;
                }
            }

            @Override
            public void afterExecuteOnUIThread() {
                if (null != todayPlanResult && isHavingCyleraIndex() == null) {
                    if (todayPlanResult.places != null  && todayPlanResult.places.size() > 0)
                        binding.cardPlan.getRoot().setVisibility(View.VISIBLE);
                    else binding.cardPlan.getRoot().setVisibility(View.GONE);
                }
                else binding.cardPlan.getRoot().setVisibility(View.GONE);
            }
        });
    }

    /**
     * This is a sticky subscription, so the latest event of this type is also delivered when the
     * subscriber registers. A result posted before this fragment registered still reaches it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFragmentReceiveEvent(CommonEvent commonEvent) {
        switch (commonEvent.getEventType()) {
            // A category list is saved only when it is non-empty. Places are requested with tag 11
            // whether or not this call succeeded.
            case 71:
                if (commonEvent.isSuccessful()) {
                    CyleraGetCategoryResp categoryResp = (CyleraGetCategoryResp) commonEvent.getData();
                    List<CyleraPlaceCategory> categories = categoryResp.categories;
                    if (categories != null && categories.size() > 0) {
                        // fetch categories successfully, save to database
                        CyleraCategoryUtil.saveCategories(categories);
                    }
                }
                HttpHelper.getAllPlaces(11);
                break;
            case 11:
                if (commonEvent.isSuccessful()) {
                    GetPlaceResp placeResp = (GetPlaceResp) commonEvent.getData();
                    List<CyleraPlace> places = placeResp.places;
                    if (places != null && !places.isEmpty()) {
                        // 保存place到数据库
                        CyleraPlaceUtil.savePlaces(places);
                        // Markers are added only after a non-empty place list arrives. A failed or
                        // empty response leaves the map as it is.
                        addMarkToMap();
                    }
                } else {
                    LogUtils.e(commonEvent.getMessage());
                }
                break;
            case 33:

                CyleraIndex cyleraIndex = isHavingCyleraIndex();
                if (cyleraIndex == null) {

                    LogUtils.e("update places");

                    // The event data for 33 must be a List of CyleraPlace. An empty or null list is
                    // ignored. The contents are swapped inside the same list object that was
                    // handed to CustomInfoWindowAdapter, so that reference stays current. If
                    // places has not been loaded yet, the update is dropped.
                    List<CyleraPlace> newPlaces = (List<CyleraPlace>) commonEvent.getData();
                    if (newPlaces != null && newPlaces.size() > 0){

                        if (this.places != null) {
                            this.places.clear();
                            this.places.addAll(newPlaces);
                        }
                    }
                }
                break;

            case 35:
                if (todayPlanResult != null)
                    binding.cardPlan.getRoot().setVisibility(View.VISIBLE);
                break;
            case 36:
                // Event 36 only stores the plan. The card is shown by event 35 or by result 119.
                todayPlanResult = (CyleraPlanResult) commonEvent.getData();
                break;
            case 72:
                if (commonEvent.isSuccessful()) {
                    if (isHavingCyleraIndex() == null){
                        // The event data for 72 must be a Double. It is truncated to int, e.g.
                        // 42.7 becomes 42.
                        double progress = (Double) commonEvent.getData();
                        binding.progressbarLayout.progressbar.setVisibility(View.VISIBLE);
                        binding.progressbarLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.progressbarLayout.progressbar.setProgress((int) progress);
                    }
                }
                break;
            case 73:
                if (isHavingCyleraIndex() == null){
                    binding.progressbarLayout.getRoot().setVisibility(View.GONE);
                    showAlert(getString(R.string.cylera_download_map_success));
                }
                break;
            case 77:
                if (isHavingCyleraIndex() == null){
                    binding.progressbarLayout.getRoot().setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingProgressBar() {
        binding.circleProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dimissProgressBar() {
        binding.circleProgressbar.setVisibility(View.GONE);
    }

    private void recoveryBusTimerTime() {
        //recovery Bus Timer when all markers are unselected
        long currentTime = CyleraSDKApplication.getCyleraSDKConfig().getPauseRequestPlaceTime();

        // Only a pause time of exactly 60 * 1000 = 60 000 ms is reset, to 5 * 60 * 1000 = 300 000
        // ms. Before fetching buses again, pending bus callbacks are cleared. Any other value is
        // left alone.
        if (currentTime == 60 * 1000) {
            LogUtils.e("recovery Bus Timer to one minute ");
            CyleraBusUtil.clearAllRunnbaleCallBack();
            CyleraSDKApplication.getCyleraSDKConfig().pauseRequestPlaceTime = 5 * 60 * 1000;
            HttpHelper.getBusAndSave();
        }
    }

    private void addMarkToMap() {
        // The map is cleared before places are read again, so repeated calls do not stack markers
        // or layers.
        map.clear();
        // 判断是否是source index
        CyleraIndex index = isHavingCyleraIndex();
        if (index != null) {
            places = CyleraPlaceUtil.getPlacesByIndex(index);
        } else {
            places = CyleraPlaceUtil.getPlaces();
        }
        CustomInfoWindowAdapter adapter = new CustomInfoWindowAdapter(mContext, places);
        map.setOnInfoWindowClickListener(adapter);
        map.setOnInfoWindowCloseListener(marker -> {
            //recovery Bus Timer when all markers are unselected
            recoveryBusTimerTime();
        });
        map.setInfoWindowAdapter(adapter);

        setMapClickListener();

        // A hidden fragment drops the spinner here. A visible one drops it when the symbol layer
        // callback or the marker path finishes.
        if (isHidden()) {
            dimissProgressBar();
        }

        if (index == null) {
            // Symbol layers and the filter popup are used only when there is no index. With an
            // index, plain markers are added and filterPopHelper stays unset on that path, so the
            // filter click does nothing.
            CyleraSDKMapUtil.addSymbolLayer(mContext, map, places, (layers, layerIds, markerFeatureMap) -> {
                mMarkerFeatureMap = markerFeatureMap;
                this.layerIds = layerIds;
                filterPopHelper = new CyleraSDKFilterPopHelper(mContext, map, binding.ivFilter, layers);
                dimissProgressBar();
                verifyUserLocationAndMove();
            }, false);
        } else {
            dimissProgressBar();
            CyleraSDKMapUtil.addMarkerToMapIndeed(mContext, map, places);
        }
    }

    private void verifyUserLocationAndMove() {
        try {
            // The camera moves only when the last fix lies inside isInSentosaArea. An exception
            // from the location component leads to activation with a permission check instead.
            if (map.getLocationComponent().getLastKnownLocation() != null
                    && CyleraSDKMapUtil.isInSentosaArea(map.getLocationComponent().getLastKnownLocation().getLatitude(), map.getLocationComponent().getLastKnownLocation().getLongitude())) {
                CyleraSDKMapUtil.moveToLocationCenter(map, map.getLocationComponent().getLastKnownLocation());
            }
        } catch (Exception e) {
            activateLocationComponentWithPermissionCheck();
        }
    }

    private void unSelectSearchBar() {
        binding.etSearch.setText("");
        binding.ivDelete.setVisibility(View.GONE);
    }

    @Override
    public void unselectLastMarker() {
        super.unselectLastMarker();
        removeSelectLayer();
        unSelectSearchBar();
        hideSuggestRoute();
    }


    /**
     * Reads the CyleraIndex argument and shows either the top bar or the back button accordingly.
     */
    private CyleraIndex isHavingCyleraIndex() {
        // This returns null when there are no arguments or no cyleraIndex entry. Every call also
        // switches between the top bar and the back button, so it needs an inflated binding even
        // when the caller only wants the index.
        CyleraIndex cyleraIndex = null;
        if (getArguments() != null) {
            cyleraIndex = getArguments().getParcelable("cyleraIndex");
        }
        if (cyleraIndex != null) {
            binding.topContainer.setVisibility(View.GONE);
            binding.linearBacks.linearBack.setVisibility(View.VISIBLE);
        } else {
            binding.topContainer.setVisibility(View.VISIBLE);
            binding.linearBacks.linearBack.setVisibility(View.GONE);
        }
        return cyleraIndex;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case CyleraSDKSearchActivity.REQUEST_CODE_SEARCH:

                    if (map != null) {
                        // Setting CameraMode.NONE stops location tracking, so the animateCamera
                        // below is not pulled back to the user's position.
                        map.getLocationComponent().setCameraMode(CameraMode.NONE);

                        CyleraPlace place = data.getParcelableExtra("CYLERA_MAP_PLACE_KEY");

                        CyleraRoute route = data.getParcelableExtra("cylera_map_route_key");

                        // A result for 17 must carry CYLERA_MAP_PLACE_KEY. The route extra is
                        // optional, and a null route hides the suggestion card.
                        unselectLastMarker();
                        binding.etSearch.setText(place.name);
                        binding.ivDelete.setVisibility(View.VISIBLE);

                        CyleraSDKMapUtil.getSelectLayer(new LatLng(place.lat, place.lng), map, SELECT_LAYER_ID, SELECT_SOURCE_ID, SELECT_ICON_IMAGE);

                        showInfoWindow(place.id, place.lat, place.lng);

                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place.lat, place.lng), 16.0));

                        if(route != null) {
                            showSuggestRoute(place, route);
                        } else hideSuggestRoute();
                    }

                    break;
                case CyleraTodayPlanActivity.REQUEST_CODE:
                    if (null != todayPlanResult)
                        binding.cardPlan.getRoot().setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    private void showSuggestRoute(CyleraPlace place, CyleraRoute route) {
        String vehicle = route.meta.vehicle;
        // The comparison ignores case. Any other vehicle, including null, gets the bus icon.
        if(VEHICLE_FOOT.equalsIgnoreCase(vehicle)) {
            // Walk to place
            binding.fbRoute.setImageResource(R.drawable.walk);
        } else {
            // Take Bus to place
            binding.fbRoute.setImageResource(R.drawable.bus);
        }
        binding.routeName.setText(place.name);
        binding.frameRoute.setVisibility(View.VISIBLE);
        binding.frameRoute.setOnClickListener(v -> {
            CyleraSDK.getSDKManager().startNavigation(mContext, null, place.convertToCyleraIndexWithLevelTwoId());
        });
        // The time shown comes from the first path, so route.paths must hold at least one entry.
        binding.tvRouteTime.setText(CyleraSDKUtil.formatTime(route.paths.get(0).time));
    }

    private void hideSuggestRoute() {
        binding.frameRoute.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        filterPopHelper = null;
        // This cancels the delayed addMarkToMap, so it cannot touch the map after destroy.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void removeSelectLayer() {
        // getLayer returns null when there is no selection layer. The source and image are removed
        // only together with the layer.
        SymbolLayer layer = (SymbolLayer) map.getStyle().getLayer(SELECT_LAYER_ID);
        if (layer != null) {
            map.getStyle().removeLayer(SELECT_LAYER_ID);
            map.getStyle().removeSource(SELECT_SOURCE_ID);
            map.getStyle().removeImage(SELECT_ICON_IMAGE);
        }
    }
}
