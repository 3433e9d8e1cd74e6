/*
 * Lets the user pick a place and returns it to the caller as a result extra. An empty search field
 * shows saved history; typed text filters the locally loaded places through CyleraSearchUtil. Both
 * list builders clear and refill the shared placeList before notifying the adapter. Results that
 * include a car park trigger a throttled category request, and an event of type 90 updates the
 * stored places and reruns the search. The current-location row returns the device location at
 * once, or else asks for location permission, with the result arriving in onLocationComplete.
 */
package sg.cylera.sdkosp.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdksearchBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKConfig;
import sg.cylera.sdkosp.sdk.listener.CyleraLocationFailListener;
import sg.cylera.sdkosp.sdk.listener.LocationCompleteListener;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.netmodel.GetPlaceResp;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraSearchUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.adapter.SearchPlaceAdapter;
import sg.cylera.sdkosp.ui.service.CyleraLocationService;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

/**
 * Search for place
 */
public class CyleraSDKSearchActivity extends CyleraSDKBaseActivity implements LocationCompleteListener, CyleraLocationFailListener {

    /**
     * Compared with the "requestCode" intent extra; REQUEST_CODE_ADD builds the adapter with its
     * flag set to true.
     */
    public static final int REQUEST_CODE_SEARCH = 17;
    public static final int REQUEST_CODE_ADD = 18;

    public static final String CYLERA_MAP_ROUTE_KEY = "cylera_map_route_key";
    /**
     * Result extra key under which the chosen or current-location CyleraPlace is returned.
     */
    public static final String CYLERA_MAP_PLACE_KEY = "CYLERA_MAP_PLACE_KEY";
    /**
     * Boolean intent extra read in init; it decides whether the current-location row is shown, and
     * it defaults to hidden.
     */
    public static final String CYLERA_CURRENT_LOCATION_KEY = "CYLERA_CURRENT_LOCATION_KEY";

    public static final String CYLERA_MAP_START_PLACE_KEY = "CYLERA_MAP_START_PLACE_KEY";
    /**
     * Null means deliverData returns the device's current location instead of a list item.
     */
    private CyleraPlace selectPlace; // user select place in an item view

    /**
     * Set when the current-location row is tapped so that onLocationComplete returns the location
     * rather than querying routes; onLocationFail clears it.
     */
    private boolean isClickCurrentLocation = false; // whether the click is current location
    private boolean isShowCurrentLocation = false; // whether is show current location
    /**
     * Starts at 0, so the first car park request is never throttled.
     */
    private long lastUpdatedAt = 0;

    ActivityCyleraSdksearchBinding binding;

    private SearchPlaceAdapter placeAdapter;
    /**
     * Backing list shared with the adapter; header rows and place rows are mixed in it, and clicks
     * index it by position.
     */
    private ArrayList<CyleraPlace> placeList;

    @Override
    public void init() {
        isShowCurrentLocation = getIntent().getBooleanExtra(CYLERA_CURRENT_LOCATION_KEY, false);
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty view's text follows the field: the history wording when blank, the
                // no-match wording while searching.
                View view = placeAdapter.getEmptyView();
                if (TextUtils.isEmpty(s.toString())) {
                    ((TextView) view.findViewById(R.id.tv_empty)).setText(R.string.cylera_no_match_history);
                    initHistoryData();
                } else {
                    ((TextView) view.findViewById(R.id.tv_empty)).setText(R.string.cylera_no_match);
                    search();
                }
            }
        });
        binding.setListener(this); //for listener
        if (isShowCurrentLocation) {
            binding.linearCurrentLocation.setVisibility(View.VISIBLE);
        } else {
            binding.linearCurrentLocation.setVisibility(View.GONE);
        }
        // placeAdapter is created here, and the text watcher above depends on it existing before
        // the user can type.
        initRecyclerView();
    }

    /**
     * Blank input falls back to history. If places are not loaded yet, the list is left untouched;
     * the type-90 event handler calls search again after updating places.
     */
    private void search() {
        String input = binding.etSearch.getText().toString();
        if (!StringUtils.isEmpty(input)) {
            if (!CyleraPlaceUtil.isEmpty()) { // 加载成功后搜索
                List<CyleraPlace> searchPlace = CyleraSearchUtil.search(input);
                if (searchPlace != null && searchPlace.size() > 0) {
                    if (placeList != null) {
                        placeList.clear();
                    }

                    // search title
                    CyleraPlace searchTitle = new CyleraPlace();
                    searchTitle.name = getString(R.string.cylera_search_result);
                    searchTitle.layoutType = CyleraPlace.LAYOUT_HEADER;
                    // The header goes at index 0, so three matches give four rows: the header,
                    // then the three places.
                    placeList.add(0, searchTitle);

                    placeList.addAll(searchPlace);
                    // One car park among the matches is enough, and the break limits each search
                    // to at most one request attempt.
                    for (CyleraPlace place : searchPlace) {
                        if (place.category.name.equalsIgnoreCase("Car Park")) {
                            updateCarparkData();
                            break;
                        }
                    }
                } else {
                    // No matches leaves the list empty, so the adapter shows its empty view with
                    // the no-match text.
                    if (placeList != null) {
                        placeList.clear();
                    }
                }
                placeAdapter.notifyDataSetChanged();
            }
        } else {
            initHistoryData();
        }
    }

    /**
     *  初始化历史搜索数据
     */
    private void initHistoryData() {
        if (placeList != null ) {
            // The list is cleared even when there is no history, which leaves the empty view
            // showing.
            placeList.clear();
        }
        List<CyleraPlace> historyPlaces = CyleraPlaceUtil.readHistoryPlaces();
        if (historyPlaces != null && !historyPlaces.isEmpty()) {

            // search history list
            placeList.addAll(historyPlaces);
            CyleraPlace historyTitle = new CyleraPlace();
            historyTitle.name = getString(R.string.search_history);
            historyTitle.layoutType = CyleraPlace.LAYOUT_HEADER;
            // The places are added first and the header is inserted at index 0, so the header
            // still ends up on top.
            placeList.add(0, historyTitle);

            for (CyleraPlace place : historyPlaces) {
                if (place.category.name.equalsIgnoreCase("Car Park")) {
                    updateCarparkData();
                    break;
                }
            }
        }
        if (placeAdapter != null) {
            placeAdapter.notifyDataSetChanged();
        }
    }

    private void updateCarparkData() {
        long currentTS = System.currentTimeMillis();
        // With lastUpdatedAt at 20000, a call at 24000 is skipped (4000 is not over 10000), while
        // one at 31000 sends the request.
        if (currentTS - lastUpdatedAt > 10*1000) { // at most one request per 10s
            HttpHelper.getPlaceByCategory("car_park");
            lastUpdatedAt = currentTS;
        }
    }

    private void initRecyclerView() {
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        if (placeList == null) {
            placeList = new ArrayList<>();
        }
        // Defaults to 0 when absent, which matches neither request code.
        final int requestCode = getIntent().getIntExtra("requestCode", 0);
        if (requestCode == REQUEST_CODE_ADD) {
            placeAdapter = new SearchPlaceAdapter(placeList, true);
        } else {
            placeAdapter = new SearchPlaceAdapter(placeList, false);
        }
        // Fills placeList before the adapter is attached, so the first layout already shows
        // history.
        initHistoryData(); //默认初始化显示的是历史搜索
        binding.recyclerview.setAdapter(placeAdapter);
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(SizeUtils.dp2px(10),
                ContextCompat.getColor(mActivity, R.color.cylera_background)));
        // 点击跳转
        placeAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // The position is used directly on placeList, which also holds header rows, hence the
            // check below.
            CyleraPlace clickedPlace = placeList.get(position);

            // Header rows have layoutType 1; clicks on them are ignored, never saved to history
            // and never kept as the selection.
            if (clickedPlace.layoutType != CyleraPlace.LAYOUT_HEADER) {
                selectPlace = clickedPlace;
                CyleraPlaceUtil.addPlaceToHistory(selectPlace);
                // 跳转页面
                if (requestCode == REQUEST_CODE_SEARCH) {
                    deliverData();
                } else {
                    deliverData();
                }
            }
        });
        placeAdapter.bindToRecyclerView(binding.recyclerview);
        View view = View.inflate(mActivity, R.layout.cylera_empty_layout, null);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(R.string.cylera_no_match_history);
        // Uses the history wording to match the initial blank field; afterTextChanged swaps this
        // text later.
        placeAdapter.setEmptyView(view);
        placeAdapter.openLoadAnimation(3);
        placeAdapter.isFirstOnly(false);
    }

    @Override
    public void showLocation() {
        super.showLocation();
        // Both listeners are registered before requestLocation so its outcome reaches
        // onLocationComplete or onLocationFail; the progress bar shown here is dismissed in
        // onLocationFail.
        showLoadingProgressBar();
        setLocationFailListener(this);
        setLocationCompleteListener(this);
        requestLocation();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_Cancel) {
            finish();
        } else if (id == R.id.linear_current_location) {
            // Set before either branch, so a location arriving after the permission request is
            // returned instead of used for routing.
            isClickCurrentLocation = true;
            Location currentLocation = CyleraSDK.getSDKManager().getCurrentLocation();
            if (currentLocation != null) {
                deliverData();
            } else {
                // With no known location, control leaves here and selectPlace stays as it was.
                requestLocationPermisson();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylera_sdksearch);
        init();
    }

    // for http response
    @Override
    public void onActivityReceiveEvent(CommonEvent commonEvent) {
        // Only event type 90 is handled; all others are ignored.
        switch (commonEvent.getEventType()) {
            case 90:
                // Dismissed on both success and failure.
                dimissProgressBar();
                if (commonEvent.isSuccessful()) {

                    GetPlaceResp resp = (GetPlaceResp) commonEvent.getData();

                    // Updating the places first makes CyleraPlaceUtil non-empty, so the following
                    // search sees the fresh data.
                    CyleraPlaceUtil.updatePlaces(resp.places);

                    search();

                } else  showSnack(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                break;

            default:
                break;
        }
    }

    /**
     * selectPlace takes priority; otherwise the current location is wrapped as a place named with
     * the current-location string.
     */
    private void deliverData() {
        Intent intent = new Intent();
        if (selectPlace != null) {
            intent.putExtra(CYLERA_MAP_PLACE_KEY, selectPlace);
        } else { // 定位
            CyleraPlace currentPlace = new CyleraPlace();
            currentPlace.name = getString(R.string.current_location);
            currentPlace.lat = CyleraSDK.getSDKManager().getCurrentLocation().getLatitude();
            currentPlace.lng = CyleraSDK.getSDKManager().getCurrentLocation().getLongitude();
            intent.putExtra(CYLERA_MAP_PLACE_KEY, currentPlace);
        }
        // Returns RESULT_OK with the place, then finish, which also applies the slide animation.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocationComplete(Location location) {
        if (isClickCurrentLocation) {
            CyleraLocationService.currentLocation = location;
            deliverData();
        } else { // request route
            // A device inside MAP_BOUNDS is used as the route start; outside it, the default place
            // and its id as start gate are used.
            boolean isInRegion = CyleraSDKConfig.MAP_BOUNDS.contains(new LatLng(location.getLatitude(), location.getLongitude()));
            StringBuilder start = new StringBuilder();
            StringBuilder terminal = new StringBuilder();
            // The destination is written as "lat,lng"; for example 1.35 and 103.82 give
            // "1.35,103.82". selectPlace must be non-null on this path.
            terminal.append(selectPlace.lat).append(",").append(selectPlace.lng);
            // Stays null when the device is inside the region, so only the fallback start sends a
            // gate id.
            Integer startGateId = null;
            if(isInRegion) {
                start.append(location.getLatitude()).append(",").append(location.getLongitude());
            } else {
                CyleraPlace startPlace = CyleraSDKConfig.getDefaultPlace();
                start.append(startPlace.lat).append(",").append(startPlace.lng);
                startGateId = startPlace.id;
            }
            String app_user_id = CyleraUserUtil.getUserId();
            HttpHelper.queryRoutes(start.toString(),terminal.toString(), app_user_id, startGateId, selectPlace.id, 16);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that every exit, including deliverData, uses the slide
        // transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    @Override
    public void onLocationFail() {
        LogUtils.e("location fail");
        // Clears the selection and the current-location flag so a later location result does not
        // act on stale state.
        selectPlace = null;
        isClickCurrentLocation = false;
        dimissProgressBar();
    }
}
