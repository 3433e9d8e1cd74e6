/*
 * Shows an itinerary as an editable list of places and the routes between them, hosted in
 * CyleraSDKPlanMapActivity, whose extras supply the plan and the mode. onCreateView reads the mode
 * and wires the list in initViews, then loadPlan takes the plan from the extras and requests it
 * from the server. Each new CyleraPlanResult, whether from the extras, an event or an update
 * reply, goes through buildItems, which builds rows off the UI thread and swaps them into the
 * adapter's list. Drags, deletions and the optimize button send the edited place list through
 * buildPlan, whose reply replaces planResult and rebuilds the rows. Mode 4 disables dragging and
 * turns every tap into a prompt to save the plan.
 */
package sg.cylera.sdkosp.ui.fragment.plan;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import sg.cylera.sdkosp.net.ApiRequests;
import sg.cylera.sdkosp.sdk.CyleraPlanAdapterModel;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.task.BackgroundTask;
import sg.cylera.sdkosp.task.BackgroundTaskRunner;
import sg.cylera.sdkosp.tool.Analytics;
import sg.cylera.sdkosp.tool.DateFormatter;
import sg.cylera.sdkosp.tool.LocalPlanCache;
import sg.cylera.sdkosp.tool.PlaceCache;
import sg.cylera.sdkosp.tool.PlanStorage;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanMapActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKViewListActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraPlanEditViewListAdapter;
import sg.cylera.sdkosp.ui.fragment.BaseFragment;

public class PlanEditFragment extends BaseFragment {
    /**
     * Keys in LocalPlanCache. dragPrefKey is set once a drag has been sent and then hides the
     * long-press hint; firstOptimizePrefKey is set once the tutorial has been offered.
     */
    private final String dragPrefKey = "EDIT_PLAN_IS_DRAGGED";
    private final String firstOptimizePrefKey = "IS_FIRST_OPTMIZE";
    private CyleraPlanResult planResult;
    private CyleraPlan plan;
    FragmentCreatePlanListBinding binding;
    /**
     * Rows shared with the adapter. Key 0 holds a place model (layoutType 1) and key 1, when
     * present, the route leaving that place (layoutType 2). It is null until initViews and must be
     * refilled in place, since the adapter keeps this list.
     */
    private List<SparseArray<CyleraPlanAdapterModel>> items;
    private CyleraPlanEditViewListAdapter adapter;
    Vibrator vibrator;
    /**
     * Row index where the current drag started, compared with the drop index in onItemDragEnd.
     */
    int dragFromPosition;
    ItemTouchHelper touchHelper;
    /**
     * 0 to 4 from the plan_mode extra; event 49 can later set it to 1.
     */
    private int mode;
    private View.OnClickListener clickListener;
    private OnItemDragListener dragListener;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private BaseQuickAdapter.OnItemChildClickListener childClickListener;
    private CyleraSDKPlanMapActivity mapActivity;
    /**
     * resumed starts true and visibleToUser false; maybeShowTutorial needs both to be true.
     */
    private boolean resumed = true;
    private boolean visibleToUser = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_plan_list, container, false);
        // The host must be CyleraSDKPlanMapActivity; the plan extras and the map are read from it.
        mapActivity = (CyleraSDKPlanMapActivity) getActivity();
        // initViews must run before loadPlan: it sets mode, which loadPlan branches on, and
        // creates items and the adapter, which buildItems fills.
        initViews();
        loadPlan();
        return binding.getRoot();
    }

    /**
     * Can be called before the view exists; maybeShowTutorial then does nothing because items is
     * still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        maybeShowTutorial();
    }

    private void maybeShowTutorial() {
        // The tutorial needs the page visible and resumed, the list created and the flag unset.
        // The flag is stored even when no listener is registered, so later calls skip it while the
        // flag stays set.
        if(visibleToUser && items!=null && !LocalPlanCache.getBoolean(firstOptimizePrefKey) && resumed && visibleToUser)
        {
            if(DateFormatter.getInstance().getTutorialListener()!=null)
            {
                DateFormatter.getInstance().getTutorialListener().onPresentTutorial(0);
            }
            LocalPlanCache.putBoolean(firstOptimizePrefKey, true);
        }
    }

    /**
     * Modes 0 and 1 build the list from the extras right away; modes 2 and 3 wait for the server
     * reply. Modes 1 and 2 also copy userId onto the plan. Mode 4 takes no plan from the extras and
     * sends no request; its plan arrives as event 31.
     */
    private void loadPlan() {
        LogUtils.e("currentMode:" + mode);
        // Every mode that sets plan then fetches that plan's places with 87, the event type whose
        // case in onFragmentReceiveEvent rebuilds rows from an itinerary. So modes 0 and 1 draw
        // the list from the extras first and can redraw it when that event comes.
        if (mode == 0) {
            planResult = mapActivity.getPlanExtras().getParcelable("plan_data");
            plan = planResult.getPlan();
            buildItems();
        } else if (mode == 1) {
            planResult = mapActivity.getPlanExtras().getParcelable("plan_data");
            plan = planResult.getPlan();
            plan.user_id = mapActivity.getPlanExtras().getString("userId");
            buildItems();
        } else if (mode == 2) {
            planResult = mapActivity.getPlanExtras().getParcelable("plan_data");
            plan = planResult.getPlan();
            plan.user_id = mapActivity.getPlanExtras().getString("userId");
        } else if (mode == 3) {
            planResult = mapActivity.getPlanExtras().getParcelable("plan_data");
            plan = planResult.getPlan();
        }
        //fetch to refresh plan
        if (plan != null)
            ApiRequests.fetchItineraryPlaces(plan.id + "", 87);
    }

    private void buildItems() {
        List<SparseArray<CyleraPlanAdapterModel>> rows = new ArrayList<>();
        BackgroundTaskRunner.getInstance().execute(new BackgroundTask() {
            @Override
            public void run() {
                // The rows are built here and put into items, the adapter's list, on the UI thread.
                if (planResult != null && planResult.places != null) {
                    // Resetting plan here keeps it in step with whichever itinerary was last
                    // built.
                    plan = planResult.getPlan();
                    // Example: three places and two routes give rows [place 0, route 0], [place 1,
                    // route 1], [place 2]; routes beyond the number of places are never read.
                    for (int i = 0; i < planResult.places.size(); i++) {
                        SparseArray<CyleraPlanAdapterModel> multipleItem = new SparseArray<>();
                        CyleraPlanAdapterModel model = new CyleraPlanAdapterModel();
                        model.layoutType = 1;
                        model.place = planResult.places.get(i);
                        multipleItem.put(0, model);
                        if (i < planResult.routes.size()) {
                            CyleraPlanAdapterModel model1 = new CyleraPlanAdapterModel();
                            model1.layoutType = 2;
                            model1.route = planResult.routes.get(i);
                            multipleItem.put(1, model1);
                        }
                        rows.add(multipleItem);
                    }
                }
            }

            @Override
            public void afterExecuteOnUIThread() {
                super.afterExecuteOnUIThread();
                items.clear();
                items.addAll(rows);
                adapter.notifyDataSetChanged();
                // More than two rows shows the multi-place handler, shows the long-press hint
                // until a drag has been sent, and may offer the tutorial; two or fewer show only
                // the single-place card. Example: a plan with two places gets the single-place
                // card.
                if (items.size() > 2) {
                    if (LocalPlanCache.getBoolean(dragPrefKey)) {
                        binding.longPress.getRoot().setVisibility(View.GONE);
                    } else {
                        binding.longPress.getRoot().setVisibility(View.VISIBLE);
                    }
                    binding.linearMultiPlaceHandler.setVisibility(View.VISIBLE);
                    maybeShowTutorial();

                    binding.cardSinglePlaceHandler.setVisibility(View.GONE);
                } else {
                    binding.longPress.getRoot().setVisibility(View.GONE);
                    binding.linearMultiPlaceHandler.setVisibility(View.GONE);
                    binding.cardSinglePlaceHandler.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews() {
        // Defaults to mode 0; setMode at the end applies the mode to dragging and the hint text.
        mode = mapActivity.getPlanExtras().getInt("plan_mode", 0);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        items = new ArrayList<>();
        adapter = new CyleraPlanEditViewListAdapter(items);
        adapter.bindToRecyclerView(binding.recyclerview);
        adapter.setEmptyView(R.layout.cylera_plan_empty_layout);
        View emptyView = adapter.getEmptyView();
        TextView tv_name = emptyView.findViewById(R.id.tv_name);
        TextView tv_subname = emptyView.findViewById(R.id.tv_subname);
        tv_subname.setText(getString(R.string.cylera_add_something_new_now));
        tv_name.setText(getString(R.string.cylera_plan));
        binding.recyclerview.setAdapter(adapter);

        // setMode and bindListeners turn dragging on through this same touchHelper, whose callback
        // moves the adapter's rows.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        touchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        touchHelper.attachToRecyclerView(binding.recyclerview);

        bindListeners();
        setMode(mode);
    }

    private void bindListeners() {
        // If createListeners throws, the error is printed and any listener not yet assigned
        // reaches the adapter and views as null.
        try {
            createListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setOnItemDragListener(dragListener);
        adapter.enableDragItem(touchHelper);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(childClickListener);
        binding.longPress.linearLongPress.setPadding(0, 0, 0, 0);
        // The one clickListener serves the add button, the single-place card and the optimize
        // card, telling them apart by view id.
        binding.frameAdd.setOnClickListener(clickListener);
        binding.cardSinglePlaceHandler.setOnClickListener(clickListener);
        binding.cardOptimize.setOnClickListener(clickListener);
    }

    /**
     * Sends plan and the current planResult.places as an update of itinerary planResult.id, with
     * optimize true only for the optimize card. planResult must be non-null here. A successful
     * reply carrying an itinerary replaces planResult, rebuilds the rows and notifies Analytics.
     * Every path dismisses the progress bar, and errors are toasted from the error body or the
     * failure message.
     */
    private void buildPlan(boolean optimize) {
        showLoadingProgressBar();
        CyleraPlan cyleraPlan = PlanStorage.buildPlanRequest(plan, optimize, planResult.places);
        ApiRequests.updateItinerary(String.valueOf(planResult.id), cyleraPlan, new Callback<CyleraPlanBuildResp>() {
            @Override
            public void onResponse(Call<CyleraPlanBuildResp> call, Response<CyleraPlanBuildResp> response) {
                if (response.isSuccessful()) {
                    dimissProgressBar();
                    // A body with a null itinerary keeps planResult and skips the rebuild.
                    if (response.body() != null && response.body().itinerary != null) {
                        planResult = response.body().itinerary;
                        buildItems();
                        Analytics.notifyPlanChanged(planResult);
                    }
                } else {
                    try {
                        dimissProgressBar();
                        // Dismissing before reading the body means an IOException from string()
                        // still clears the bar and only skips the toast.
                        toast(DateFormatter.formatMessage(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CyleraPlanBuildResp> call, Throwable t) {
                dimissProgressBar();
                String errorString = t.getMessage();
                toast(DateFormatter.formatMessage(errorString));
            }
        });
    }

    @Override
    public void onDestroy() {
        if (vibrator != null)
            vibrator.cancel();
        super.onDestroy();
    }

    @Override
    public void onFragmentReceiveEvent(CommonEvent event) {
        // Failed events are ignored. Type 31 carries a CyleraPlanResult and type 87 a
        // CyleraPlanBuildResp. Type 49 switches to mode 1, which turns dragging back on.
        if (event.isSuccessful()) {
            switch (event.getEventType()) {
                case 31:
                    // Both 31 and 87 replace planResult wholesale and rebuild every row; 87 first
                    // unwraps the itinerary from the build reply.
                    planResult = (CyleraPlanResult) event.getData();
                    buildItems();
                    break;

                case 49:
                    setMode(1);
                    break;

                case 87:
                    planResult = ((CyleraPlanBuildResp) event.getData()).itinerary;
                    buildItems();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Mode 4 shows the download hint and turns dragging off; any other value turns dragging on
     * with the long-move hint. Every listener also reads mode and, in mode 4, shows the save
     * dialog instead of acting.
     */
    private void setMode(int m) {
        mode = m;
        if (mode == 4) {
            binding.longPress.tvLongPress.setText(getString(R.string.cylera_download_hint_title));
            adapter.disableDragItem();
        } else {
            adapter.enableDragItem(touchHelper);
            binding.longPress.tvLongPress.setText(getString(R.string.cylera_long_move));
        }
    }

    private void createListeners() throws Exception {
        clickListener = v -> {
            if (mode == 4) {
                showSaveEditDialog();
                return;
            }
            int id = v.getId();
            // Until the host's map exists, none of the three buttons acts; a toast asks the user
            // to wait.
            if (getActivity() instanceof CyleraSDKPlanMapActivity) {
                if (((CyleraSDKPlanMapActivity) getActivity()).mapController.map == null) {
                    toast("please wait map initialization");
                    return;
                }
            }
            // The single-place card and the add button open the same place list, given the current
            // places and planResult.
            if (id == R.id.card_single_place_handler) {
                CyleraSDKViewListActivity.start(mContext, planResult.places, false, planResult);
            } else if (id == R.id.frame_add) {
                CyleraSDKViewListActivity.start(mContext, planResult.places, false, planResult);
            } else if (id == R.id.card_optimize) {
                buildPlan(true);
            }
        };


        dragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Looked up on the first drag after the view is created and reused until
                // onDestroyView clears it.
                if (vibrator == null) {
                    vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                }
                if (vibrator.hasVibrator()) {
                    // A 100 ms pulse marks the start of a drag, on devices that have a vibrator.
                    vibrator.vibrate(100);
                }
                dragFromPosition = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Dropping a row where it started sends nothing.
                if (dragFromPosition == pos) {
                    return;
                }
                try {
                    // With no place list, or with either index outside it, the order is left as it
                    // is, but the update is still sent and the drag flag set.
                    if (planResult == null || planResult.places == null) {
                        buildPlan(false);
                        LocalPlanCache.putBoolean(dragPrefKey, true);
                        return;
                    }
                    if (pos < 0 || pos > planResult.places.size() - 1 || dragFromPosition < 0 || dragFromPosition > planResult.places.size() - 1) {
                        buildPlan(false);
                        LocalPlanCache.putBoolean(dragPrefKey, true);
                        return;
                    }
                    // Row indexes equal place indexes, since each row holds one place. Example:
                    // places A, B, C dragged from 0 to 2: removing A leaves B, C, and inserting at
                    // 2 gives B, C, A, which buildPlan sends.
                    CyleraPlace place = planResult.places.get(dragFromPosition);
                    planResult.places.remove(dragFromPosition);
                    planResult.places.add(pos, place);
                    buildPlan(false);
                    // Setting the flag hides the long-press hint the next time rows are built.
                    LocalPlanCache.putBoolean(dragPrefKey, true);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };

        itemClickListener = (adapter, view, position) -> {
            if (mode == 4) {
                showSaveEditDialog();
                return;
            }
            // Key 0 of the tapped row is its place. The place listener gets true and the place's
            // CyleraIndex only when DateFormatter reports the place as clickable.
            CyleraPlanAdapterModel item = items.get(position).get(0);
            CyleraPlace place = item.place;
            if (DateFormatter.isPlaceClickable(place) && place != null) {
                DateFormatter.getInstance().getPlaceClickListener().onClick(true, place.convertToCyleraIndex());
            }
        };
        childClickListener = (adapter, view, childPosition) -> {
            if (mode == 4) {
                showSaveEditDialog();
                return;
            }
            int id = view.getId();
            if (id == R.id.frame_delete) {
                // Deletion runs only after the dialog is confirmed. The request is built from a copy
                // without the place; planResult then takes its own list back, so it stays in step
                // with the rows until the server reply rebuilds both, and a refused update leaves
                // them as they were.
                PlanStorage.showDeleteDialog(mContext, planResult.places.get(childPosition).name, (dialogInterface, i) -> {
                    //just delete
                    List<CyleraPlace> places = planResult.places;
                    // Example: deleting B from A, B, C sends A, C, while planResult keeps A, B, C
                    // until the reply replaces it.
                    planResult.places = new ArrayList<>(places);
                    PlaceCache.remove(planResult.places, places.get(childPosition));
                    buildPlan(false);
                    planResult.places = places;
                });
            } else if (id == R.id.linear_route) {
                try {
                    // A route at row i leads from that row's place to the next row's place. Any
                    // exception, such as an index past the last row, is printed and no navigation
                    // starts.
                    CyleraPlace endPlace = items.get(childPosition + 1).get(0).place;
                    CyleraPlace startPlace = items.get(childPosition).get(0).place;
                    CyleraSDK.getSDKManager().startNavigation(mContext, startPlace.convertToCyleraIndexWithLevelTwoId(), (endPlace.convertToCyleraIndexWithLevelTwoId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.frame_navi) {
                // Navigation with a null start goes straight to the tapped row's place.
                CyleraIndex endIndex = items.get(childPosition).get(0).place.convertToCyleraIndexWithLevelTwoId();
                CyleraSDK.getSDKManager().startNavigation(mContext, null, endIndex);
            }
        };
    }

    private void showSaveEditDialog() {
        // Only the positive button acts, asking the host to save the edited plan when the host is
        // the map activity; cancel and back just close the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.cylera_tips))
                .setMessage(getString(R.string.cylera_download_plan_tip))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.cylera_save_edit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(getActivity() instanceof CyleraSDKPlanMapActivity)
                        {
                            ((CyleraSDKPlanMapActivity)getActivity()).saveEditedPlan();
                        }
                    }
                }).setNegativeButton(getString(R.string.cylera_cancel), null)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The vibrator is stopped and dropped together with the view. onItemDragStart fetches it
        // again on the next drag.
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting resumed lets a tutorial that was blocked while paused show now.
        resumed =true;
        maybeShowTutorial();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocks the tutorial until the next onResume.
        resumed = false;
    }
}
