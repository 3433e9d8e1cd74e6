/*
 * Shows a plan's places as a reorderable list, each row pairing a place with the route that
 * follows it, and sends edits back as plan updates. onCreateView reads the mode and plan from the
 * host activity's bundle, builds the adapter over a list this fragment keeps refilling, then asks
 * for a fresh copy of the plan. Event replies, update responses, drags and deletes all end by
 * replacing planResult or its places and rebuilding the rows through setAdapterData.
 * planResult.places is the order that every update is built from, and drags, deletes and optimize
 * all go through updatePlan. In download mode dragging is off and each click handled here instead
 * offers to download the plan.
 */
package sg.cylera.sdkosp.ui.fragment.plan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.FragmentCreatePlanListBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraPlanAdapterModel;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanMapActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKViewListActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraPlanEditViewListAdapter;
import sg.cylera.sdkosp.ui.fragment.CyleraSDKBaseFragment;

public class CyleraCreatePlanListFragment extends CyleraSDKBaseFragment {
    FragmentCreatePlanListBinding binding;
    /**
     * Adapter rows in display order; each SparseArray holds the place model under key 0 and, when
     * a route follows that place, the route model under key 1. The adapter is built on this exact
     * list object.
     */
    private List<SparseArray<CyleraPlanAdapterModel>> list;
    private CyleraSDKPlanMapActivity activity;
    private CyleraPlanEditViewListAdapter adapter;
    private View.OnClickListener clickListener;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener;

    /**
     * Current plan with its places and routes; replaced by each update reply or plan event, and
     * its places list is what drags reorder and updates send.
     */
    private CyleraPlanResult planResult;
    /**
     * Taken from planResult; setAdapterData resets it from each new planResult, and updatePlan
     * passes it in to build the request.
     */
    private CyleraPlan plan;

    private int currentMode; //0->planDetail 1->offline 2->view fail plan 3->view unsaved plan
    static final int PLAN_DETAIL = 0;
    static final int OFFLINE_PLAN = 1;
    static final int VIEW_FAIL_PLAN = 2;
    static final int VIEW_UNSAVE_PLAN = 3;
    static final int VIEW_DOWNLOAD = 4;

    /**
     * isForeground follows onResume and onPause, isUserVisible follows the visibility hint; both
     * gate the one-time tutorial.
     */
    private boolean isForeground = true;
    private boolean isUserVisible = false;

    Vibrator vibrator;
    ItemTouchHelper itemTouchHelper;
    /**
     * Adapter position where the current drag began, set in onItemDragStart and compared in
     * onItemDragEnd.
     */
    int startPos;

    private OnItemDragListener itemDragListener;
    /**
     * CyleraUserUtil key recording that the user has reordered a plan, which hides the long-press
     * hint.
     */
    private final String IS_DRAGGED = "EDIT_PLAN_IS_DRAGGED";

    /**
     * CyleraUserUtil key recording that the tutorial has been shown.
     */
    private final String IS_FIRST_OPTMIZE = "IS_FIRST_OPTMIZE";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_plan_list, container, false);
        // The host must be CyleraSDKPlanMapActivity or this cast throws.
        activity = (CyleraSDKPlanMapActivity) getActivity();
        // init must run before initPlan: it sets currentMode, which initPlan branches on, and
        // creates list and adapter, which setAdapterData fills.
        init();
        initPlan();
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        checkAndInvokePresentTutorial();
    }

    /**
     * Presents the tutorial once. It needs the fragment visible and in the foreground,
     * onCreateView already run (list set) and the flag unset. The flag is stored even when no
     * listener is registered, so a missing listener still uses up the one showing. Calls from the
     * visibility hint and onResume do not look at the row count; only the call in setAdapterData
     * is limited to lists of more than two rows.
     */
    private void checkAndInvokePresentTutorial(){
        if (isUserVisible && list != null && !CyleraUserUtil.get(IS_FIRST_OPTMIZE) && isForeground && isUserVisible){
            if (CyleraSDKUtil.getSDKFunction().getPresentTutorialListener() != null)
                CyleraSDKUtil.getSDKFunction().getPresentTutorialListener().onPresentTutorial(0);

            CyleraUserUtil.put(IS_FIRST_OPTMIZE,true);
        }
    }

    /**
     * Modes 0 to 3 read the plan from the bundle key plan_data, and the offline and failed-plan
     * modes also copy the bundle's userId onto it. Only detail and offline modes show rows at
     * once; the other two wait for the reply. In VIEW_DOWNLOAD nothing is read, so plan stays null
     * and no request is sent.
     */
    private void initPlan(){
        LogUtils.e("currentMode:"+currentMode);
        if (currentMode == PLAN_DETAIL){
            planResult = activity.getBundle().getParcelable("plan_data");
            plan = planResult.getPlan();
            setAdapterData();
        }else if (currentMode == OFFLINE_PLAN){
            planResult = activity.getBundle().getParcelable("plan_data");
            plan = planResult.getPlan();
            plan.user_id = activity.getBundle().getString("userId");
            setAdapterData();
        }else if (currentMode == VIEW_FAIL_PLAN){
            planResult = activity.getBundle().getParcelable("plan_data");
            plan = planResult.getPlan();
            plan.user_id = activity.getBundle().getString("userId");
        }else if (currentMode == VIEW_UNSAVE_PLAN){
            planResult = activity.getBundle().getParcelable("plan_data");
            plan = planResult.getPlan();
        }

        // Requests the plan under event type 87, which onFragmentReceiveEvent handles by
        // rebuilding the rows from the reply.
        if (plan != null)
            HttpHelper.getPlan(plan.id+"", 87);
    }

    /**
     * Builds one row per place off the UI thread and swaps them into list on it. Example: 3 places
     * and 2 routes give rows [place0, route0], [place1, route1], [place2]; routes beyond the place
     * count are never read.
     */
    private void setAdapterData(){
        List<SparseArray<CyleraPlanAdapterModel>> rows = new ArrayList<>();
        CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
            @Override
            public void run() {
                // The rows are built here; list, the object given to the adapter constructor, is
                // refilled with them on the UI thread rather than reassigned.
                if (planResult != null && planResult.places != null){
                    plan = planResult.getPlan();
                    for (int i = 0; i < planResult.places.size(); i++) {
                        SparseArray<CyleraPlanAdapterModel> temp = new SparseArray<>();
                        CyleraPlanAdapterModel placeModel = new CyleraPlanAdapterModel();
                        placeModel.layoutType = 1; placeModel.place = planResult.places.get(i);
                        temp.put(0,placeModel);

                        if (i<planResult.routes.size()) {
                            CyleraPlanAdapterModel routeModel = new CyleraPlanAdapterModel();
                            routeModel.layoutType = 2; routeModel.route = planResult.routes.get(i);
                            temp.put(1, routeModel);
                        }
                        rows.add(temp);
                    }
                }
            }

            @Override
            public void afterExecuteOnUIThread() {
                super.afterExecuteOnUIThread();
                list.clear(); list.addAll(rows);
                adapter.notifyDataSetChanged();
                // More than two rows show the drag hint (until the user has dragged once) and the
                // multi-place handler; two or fewer show the single-place card instead. For
                // example, a plan of 3 places shows the multi-place handler and one of 2 shows the
                // single-place card.
                if (list.size()>2){
                    if (CyleraUserUtil.get(IS_DRAGGED))
                        binding.longPress.getRoot().setVisibility(View.GONE);
                    else
                        binding.longPress.getRoot().setVisibility(View.VISIBLE);

                    binding.linearMultiPlaceHandler.setVisibility(View.VISIBLE);
                    checkAndInvokePresentTutorial();
                    binding.cardSinglePlaceHandler.setVisibility(View.GONE);
                }else {
                    binding.longPress.getRoot().setVisibility(View.GONE);
                    binding.linearMultiPlaceHandler.setVisibility(View.GONE);
                    binding.cardSinglePlaceHandler.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void init() {
        // A missing plan_mode falls back to PLAN_DETAIL.
        currentMode = activity.getBundle().getInt("plan_mode", PLAN_DETAIL);

        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Created once here; later data is copied into this same list.
        list = new ArrayList<>();
        adapter = new CyleraPlanEditViewListAdapter(list);
        adapter.bindToRecyclerView(binding.recyclerview);
        // Shown by the adapter whenever list is empty, with its texts set below.
        adapter.setEmptyView(R.layout.cylera_plan_empty_layout);
        View emptyView = adapter.getEmptyView();
        TextView tvName = emptyView.findViewById(R.id.tv_name);
        TextView tvSubName = emptyView.findViewById(R.id.tv_subname);

        tvSubName.setText(getString(R.string.cylera_add_something_new_now));
        tvName.setText(getString(R.string.cylera_plan));
        binding.recyclerview.setAdapter(adapter);

        // The helper drives drag moves through the adapter; enableDragItem, called in
        // setClickListener and changeMode, hands it over.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerview);

        // Runs before changeMode, which toggles the drag this sets up.
        setClickListener();

        changeMode(currentMode);
    }

    private void setClickListener() {
        // handleTouchEvent creates the listener objects, so it must run before they are registered
        // below; if it threw part way, any listener not yet created would be registered as null.
        try {
            handleTouchEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.setOnItemDragListener(itemDragListener);
        adapter.enableDragItem(itemTouchHelper);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        binding.longPress.linearLongPress.setPadding(0,0,0,0);
        // The add frame, the single-place card and the optimize card share one listener that
        // branches on view id.
        binding.frameAdd.setOnClickListener(clickListener);
        binding.cardSinglePlaceHandler.setOnClickListener(clickListener);
        binding.cardOptimize.setOnClickListener(clickListener);
    }

    private void updatePlan(boolean isChangeOrder){
        // Builds the request from plan and the current order of planResult.places and sends it
        // under planResult.id. Only a successful reply carrying an itinerary replaces planResult,
        // rebuilds the rows and tells the map; a successful reply without one only closes the
        // progress bar.
        showLoadingProgressBar();
        CyleraPlan newplan = CyleraPlanUtil.assemblePlanParam(plan,isChangeOrder,planResult.places);
        HttpHelper.planUpdate(String.valueOf(planResult.id), newplan, new Callback<CyleraPlanBuildResp>() {
            @Override
            public void onResponse(Call<CyleraPlanBuildResp> call, Response<CyleraPlanBuildResp> response) {
                if (response.isSuccessful()) {
                    dimissProgressBar();
                    if (response.body() != null){
                        if (response.body().itinerary != null){
                            planResult = response.body().itinerary;
                            setAdapterData();
                            CyleraEventBusUtil.sendUpdatePlanEventToMap(planResult);
                        }
                    }
                } else {
                    // Error bodies and transport failures both end as a toast of the parsed
                    // message.
                    try {
                        dimissProgressBar();
                        toast(CyleraSDKUtil.parseMsg(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CyleraPlanBuildResp> call, Throwable t) {
                dimissProgressBar();
                String error = t.getMessage();
                toast(CyleraSDKUtil.parseMsg(error));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops any vibration still running when the fragment is destroyed.
        if (vibrator!=null){
            vibrator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onFragmentReceiveEvent(CommonEvent commonEvent) {
        // Only successful events are handled. 87 carries an update response whose itinerary
        // replaces the plan, 31 carries a plan result directly, and 49 switches to offline mode,
        // which re-enables dragging.
        if (commonEvent.isSuccessful()) {
            switch (commonEvent.getEventType()) {
                case 87:
                    planResult = ((CyleraPlanBuildResp) commonEvent.getData()).itinerary;
                    setAdapterData();
                    break;
                case 49:
                    changeMode(OFFLINE_PLAN);
                    break;
                case 31:
                    planResult = (CyleraPlanResult) commonEvent.getData();
                    setAdapterData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // Coming back to the foreground can present the tutorial if it was held back while paused.
        checkAndInvokePresentTutorial();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the tutorial from presenting while paused.
        isForeground = false;
    }

    /**
     * VIEW_DOWNLOAD stops dragging and swaps the hint text; any other mode re-enables dragging
     * with the move hint.
     */
    private void changeMode(int mode){
        currentMode = mode;
        if (currentMode == VIEW_DOWNLOAD) {
            binding.longPress.tvLongPress.setText(getString(R.string.cylera_download_hint_title));
            adapter.disableDragItem();
        }else {
            adapter.enableDragItem(itemTouchHelper);
            binding.longPress.tvLongPress.setText(getString(R.string.cylera_long_move));
        }
    }

    private void handleTouchEvent() throws Exception {
        clickListener = v -> {
            // In download mode a click only offers the download dialog. Otherwise the actions wait
            // until the host's map fragment has a planManager.
            if (currentMode == VIEW_DOWNLOAD) {
                showDownloadDialog();
                return;
            }
            int id = v.getId();
            if (getActivity() instanceof CyleraSDKPlanMapActivity){
                if (((CyleraSDKPlanMapActivity)getActivity()).mapFragment.planManager==null) {
                    toast("please wait map initialization");
                    return;
                }
            }
            // The single-place card and the add frame both open the list screen with the current
            // places; optimize sends an update with true.
            if (id == R.id.card_single_place_handler){
                CyleraSDKViewListActivity.start(mContext,planResult.places,false,planResult);
            }else if (id == R.id.frame_add){
                CyleraSDKViewListActivity.start(mContext,planResult.places,false,planResult);
            }else if (id == R.id.card_optimize) {
                updatePlan(true);
            }
        };

        itemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Fetched lazily on the first drag and released in onDestroyView.
                if (vibrator == null) {
                    vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                }
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(100);
                }
                startPos = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // A drop where the drag started sends nothing.
                if (startPos == pos) return;
                try {
                    // With both positions valid the place moves in planResult.places, e.g.
                    // startPos 0 and pos 2 on [A, B, C] give [B, C, A], and the new order is sent.
                    // Out-of-range positions still send an update with the order unchanged. Either
                    // way the drag flag is stored, which hides the long-press hint on the next
                    // rebuild.
                    if (planResult != null && planResult.places != null && pos >= 0 && pos <= (planResult.places.size() - 1) && startPos >= 0 && startPos <= (planResult.places.size() - 1)) {
                        CyleraPlace tempPlace = planResult.places.get(startPos);
                        planResult.places.remove(startPos);
                        planResult.places.add(pos, tempPlace);
                        updatePlan(false);
                        CyleraUserUtil.put(IS_DRAGGED,true);
                    }else{
                        updatePlan(false);
                        CyleraUserUtil.put(IS_DRAGGED,true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        itemClickListener = (adapter, view, position) -> {
            if (currentMode == VIEW_DOWNLOAD) {
                showDownloadDialog();
                return;
            }
            // Opens the detail of the row's place, key 0, when the SDK allows a click on it.
            CyleraPlace startPlace = list.get(position).get(0).place;
            if (CyleraSDKUtil.canInvokePlaceClick(startPlace)) {
                if (startPlace != null) {
                    CyleraSDKUtil.getSDKFunction().getWindowDetailClickListener().onClick(true, startPlace.convertToCyleraIndex());
                }
            }
        };

        itemChildClickListener = (adapter, view, position) -> {
            if (currentMode == VIEW_DOWNLOAD) {
                showDownloadDialog();
                return;
            }
            int id = view.getId();
            if (id == R.id.frame_delete) {
                // The update is sent only after the user confirms. It is built from a copy without
                // the place; planResult then takes its own list back, so it stays in step with the
                // rows until a reply replaces it, and a refused update leaves both as they were.
                CyleraPlanUtil.deleteConfirmDialog(mContext, planResult.places.get(position).name, (dialog, which) -> {
                    List<CyleraPlace> places = planResult.places;
                    planResult.places = new ArrayList<>(places);
                    CyleraPlaceUtil.removePlace(planResult.places, places.get(position));
                    updatePlan(false);
                    planResult.places = places;
                });
            } else if (id == R.id.linear_route) {
                try {
                    // Routes from this row's place to the next row's place; any exception, such as
                    // there being no next row, is caught and printed.
                    CyleraPlace endPlace = list.get(position + 1).get(0).place;
                    CyleraPlace startPlace = list.get(position).get(0).place;
                    CyleraSDK.getSDKManager().startNavigation(mContext, startPlace.convertToCyleraIndexWithLevelTwoId(), endPlace.convertToCyleraIndexWithLevelTwoId());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (id == R.id.frame_navi){
                CyleraPlace startPlace = list.get(position).get(0).place;
                // Starts navigation to this row's place with no start index given.
                CyleraIndex cyleraIndex = startPlace.convertToCyleraIndexWithLevelTwoId();
                CyleraSDK.getSDKManager().startNavigation(mContext,null,cyleraIndex);
            }
        };
    }

    private void showDownloadDialog(){
        // Cancelable dialog; the positive button asks the host to download the plan and the
        // negative one only closes it.
        new AlertDialog.Builder(mContext).setTitle(getString(R.string.cylera_tips)).setMessage(getString(R.string.cylera_download_plan_tip)).setCancelable(true)
                .setPositiveButton(getString(R.string.cylera_save_edit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Downloading is only possible when the host is CyleraSDKPlanMapActivity.
                        if (getActivity() instanceof CyleraSDKPlanMapActivity)
                            ((CyleraSDKPlanMapActivity)getActivity()).downloadPlan();
                    }
                })
                .setNegativeButton(getString(R.string.cylera_cancel), null).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopped and released with the view; the next drag fetches it again.
        if (vibrator!=null){
            vibrator.cancel();
            vibrator = null;
        }
    }
}
