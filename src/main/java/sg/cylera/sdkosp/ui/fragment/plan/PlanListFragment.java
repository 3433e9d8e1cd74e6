/*
 * Shows one user's plans in a swipe-to-refresh list, keeping either upcoming or past plans
 * according to the "type" argument. On creation it shows plans cached for the user and then
 * fetches fresh ones; with no cache, it hands the requests to the error page of a
 * CyleraAllPlanFragment in the same fragment manager. Server and storage results arrive as events
 * in onFragmentReceiveEvent. That method caches them, refills the shared plan list through
 * showPlans, and toggles the empty state and the voucher and create-plan controls. Row actions
 * open a plan on the map, show an action popup, delete a plan after confirmation, or request a
 * location and pass it to the SDK's grab listener.
 */
package sg.cylera.sdkosp.ui.fragment.plan;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenliu.library2.BaseProgressBar;
import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraFragmentAllplanLayoutBinding;
import sg.cylera.sdkosp.net.CyleraRequests;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.listener.CyleraLocationFailListener;
import sg.cylera.sdkosp.sdk.listener.LocationCompleteListener;
import sg.cylera.sdkosp.sdk.model.CyleraLocation;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraAllPlansResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraTicketResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetUserVoucherResp;
import sg.cylera.sdkosp.sdk.ui.CyleraAllPlanFragment;
import sg.cylera.sdkosp.thread.BackgroundTask;
import sg.cylera.sdkosp.thread.BackgroundTaskRunner;
import sg.cylera.sdkosp.thread.MainThreadRunner;
import sg.cylera.sdkosp.tool.DateFormatter;
import sg.cylera.sdkosp.tool.LocalPlanCache;
import sg.cylera.sdkosp.tool.PlanStorage;
import sg.cylera.sdkosp.ui.activity.UserVoucherActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanMapActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraViewPlanAdapter;
import sg.cylera.sdkosp.ui.fragment.BaseFragment;
import sg.cylera.sdkosp.ui.helper.plan.CyleraPlanActionPopHelper;
import sg.cylera.sdkosp.ui.service.CyleraLocationService;
import sg.cylera.sdkosp.ui.widget.PlanItemDecoration;

public class PlanListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, CyleraLocationFailListener,
        LocationCompleteListener {
    /**
     * Values compared against planType, which initViews reads from the "type" argument; showPlans
     * matches the same values as the literal cases 0 and 1.
     */
    private final int MODE_UPCOMING = 0;
    private final int MODE_PAST = 1;
    CyleraFragmentAllplanLayoutBinding binding;
    /**
     * The one list the adapter was built with, so it is changed in place and the adapter notified;
     * it is assigned only in initViews and never replaced.
     */
    private List<CyleraPlanResult> plans;
    private int planType;
    private CyleraViewPlanAdapter adapter;
    private BaseProgressBar progressBar;
    private String userId;
    private CyleraPlanActionPopHelper popHelper;
    /**
     * Set by confirmDelete and read when a delete result arrives, so it names the plan the last
     * confirmation dialog was opened for.
     */
    private CyleraPlanResult selectedPlan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding must be assigned before initViews, which reaches every view through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.cylera_fragment_allplan_layout,
                container, false);
        initViews();
        return binding.getRoot();
    }


    @Override
    public void showLocation() {
        // The listeners are registered before requestLocation so its outcome reaches
        // onLocationComplete or onLocationFail, and each of those dismisses the progress bar shown
        // here.
        showLoadingProgressBar();
        setLocationCompleteListener(this);
        setLocationFailListener(this);
        requestLocation();
    }


    /**
     * Does nothing unless a CyleraAllPlanFragment is in the same fragment manager. The requests are
     * handed to that fragment's error page as its retry action.
     */
    public void loadPlans() {
        runOnAllPlanFragment(view -> {
            // The user id is read from the arguments when the callback runs, not from the userId
            // field, though both come from the same "userId" key.
            String string = PlanListFragment.this.getArguments().getString("userId");
            CyleraRequests.requestItineraries(string);
            CyleraRequests.requestUserVouchers(string);

        });

    }

    public void reloadPlans() {

        // The callback calls loadPlans, which registers another callback on the error page instead
        // of sending requests. The requests therefore go out only when that second callback runs.
        runOnAllPlanFragment(view -> {
            showLoadingProgressBar();
            loadPlans();
        });

    }

    @Override
    public void showLoadingProgressBar() {

        // The null check covers calls made before initViews creates the bar, and the isShowing
        // check keeps repeated calls from showing it twice.
        if (progressBar == null || progressBar.isShowing()) {
            return;
        }
        progressBar.show();
    }

    @Override
    public void dimissProgressBar() {
        // There is no null check here, so this must only run after initViews has created
        // progressBar.
        if (progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void onFragmentReceiveEvent(CommonEvent commonEvent) {
        // Every event, whatever its type, first hides the progress bar and stops the refresh
        // spinner.
        dimissProgressBar();
        binding.refreshLayout.setRefreshing(false);
        switch (commonEvent.getEventType()) {
            // plans fetched from the server
            case 21:

                if (commonEvent.isSuccessful()) {
                    CyleraAllPlansResp result = (CyleraAllPlansResp) commonEvent.getData();
                    if (result != null) {
                        List<CyleraPlanResult> itineraries = result.itineraries;
                        if (itineraries != null) {
                            // The unfiltered server list is saved before showPlans filters it, so
                            // loadCachedPlans can filter the same data again for either mode on
                            // the next creation.
                            LocalPlanCache.saveItineraries(userId, itineraries);
                            try {
                                showPlans(itineraries);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    toast(DateFormatter.formatMessage(commonEvent.getMessage()));
                }
                break;


            // plans need to be reloaded
            case 23:
                loadPlans();
                break;
            // plan deleted
            case 44:
                if (commonEvent.isSuccessful()) {
                    // A successful delete with no selected plan changes nothing on screen.
                    if (selectedPlan != null) {
                        PlanStorage.removePlan(selectedPlan.id);
                        // List.remove finds the plan by equality, and the empty state is settled
                        // before the adapter redraws.
                        plans.remove(selectedPlan);
                        updateEmptyState();
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    toast(DateFormatter.formatMessage(commonEvent.getMessage()));
                }

                break;
            // locally stored plans
            case 65:
                loadLocalPlans();
                break;
            // ticket data of a plan changed
            case 78:
                if (commonEvent.isSuccessful()) {
                    CyleraTicketResp.DataBean ticketData = (CyleraTicketResp.DataBean) commonEvent.getData();
                    String itinerary_id = ticketData.getItinerary_id();
                    // The probe carries only the itinerary id, so the match depends on
                    // CyleraPlanResult equality comparing ids. Only the matching row is redrawn.
                    if (plans.contains(new CyleraPlanResult(itinerary_id))) {
                        int index = plans.indexOf(new CyleraPlanResult(itinerary_id));
                        plans.get(index).ticketData = ticketData;
                        adapter.notifyItemChanged(index);

                    }
                }
                break;

            // user vouchers fetched
            case 79:
                if (commonEvent.isSuccessful()) {
                    GetUserVoucherResp result = (GetUserVoucherResp) commonEvent.getData();
                    if (result != null) {
                        List vouchers = result.user_vouchers;
                        if (vouchers != null) {
                            // The vouchers are cached first because updateButtons reads them back
                            // from LocalPlanCache rather than taking this list.
                            LocalPlanCache.saveVouchers(userId, vouchers);
                            // Passing true when no plans are listed lets the voucher and create
                            // controls follow the cached vouchers.
                            updateButtons(plans == null || plans.size() == 0);
                        }
                    }
                } else {
                    toast(DateFormatter.formatMessage(commonEvent.getMessage()));
                }
                break;
        }
    }

    /**
     * Filters by calendar day on a background task into a list of its own, then refills the member
     * list from it and refreshes the views on the UI thread. A plan whose start time fails to
     * parse is skipped, and the remaining plans are still processed.
     */
    public void showPlans(final List<CyleraPlanResult> plans) throws ParseException {
        List<CyleraPlanResult> matches = new ArrayList<>();
        BackgroundTaskRunner.getInstance().execute(new BackgroundTask() {
            @Override
            public void run() {

                // This runs off the UI thread. The local matches list is filled only here and read
                // only in afterExecuteOnUIThread, so the member list is never touched from the
                // background.
                for (CyleraPlanResult resultBean : plans) {
                    try {
                        String startTime = resultBean.trip_start_time;
                        Calendar calendar = Calendar.getInstance();
                        Date tripStartDate = DateFormatter.parseDate(startTime);
                        // Formatting with a day-only pattern and parsing the result back truncates
                        // each date to local midnight, so only calendar days are compared below.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date locStartDate = sdf.parse(sdf.format(tripStartDate));
                        Date nowDate = sdf.parse(sdf.format(calendar.getTime()));
                        calendar.add(Calendar.DATE, -1);
                        Date tmpNowDate = sdf.parse(sdf.format(calendar.getTime()));
                        // Because the calendar was moved back a day, an upcoming list keeps plans
                        // starting today or later, and a past list keeps plans starting yesterday
                        // or earlier. A trip starting at 23:00 yesterday truncates to yesterday's
                        // midnight, which is not after tmpNowDate, so it appears only in the past
                        // list.
                        switch (PlanListFragment.this.planType) {
                            case 0:
                                if (locStartDate.after(tmpNowDate)) {
//                                                获取到未来的计划
                                    matches.add(resultBean);
                                }
                                break;
                            case 1:
                                if (locStartDate.before(nowDate)) {
//                                                获取到历史的计划
                                    matches.add(resultBean);
                                }
                                break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterExecuteOnUIThread() {
                super.afterExecuteOnUIThread();
                // The member list is refilled, not the argument. The two are distinct parameters
                // even when a caller passes the same data.
                if (PlanListFragment.this.plans != null) {
                    PlanListFragment.this.plans.clear();
                    PlanListFragment.this.plans.addAll(matches);
                }
                // The empty state and the buttons are decided from the refilled member list.
                // finishRefresh then asks for tickets to be synced for the itineraries.
                updateEmptyState();
                updateButtons(PlanListFragment.this.plans == null
                        || PlanListFragment.this.plans.size() == 0);


                adapter.notifyDataSetChanged();
                finishRefresh();
            }
        });

    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped at once, but the request path is still handed to
        // the error page, and its callback turns the spinner back on.
        if (!NetworkUtils.isConnected()) {
            binding.refreshLayout.setRefreshing(false);
        }
        runOnAllPlanFragment(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.refreshLayout.setRefreshing(true);
                String string = PlanListFragment.this.getArguments().getString("userId");
                CyleraRequests.requestItineraries(string);
                CyleraRequests.requestUserVouchers(string);
            }
        });
    }

    /**
     * Only the first CyleraAllPlanFragment found gets the callback. When and whether the callback
     * runs is decided by its showErrorPage.
     */
    public void runOnAllPlanFragment(View.OnClickListener retryClick) {
        // Fragments are searched in the manager's order. With no manager, no fragment list or no
        // CyleraAllPlanFragment, the callback is dropped.
        if (getFragmentManager() != null && getFragmentManager().getFragments() != null) {
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (fragment instanceof CyleraAllPlanFragment) {
                    ((CyleraAllPlanFragment) fragment).showErrorPage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Wrapping the callback lets a null retryClick be passed without
                            // failing on click.
                            if (retryClick != null) {
                                retryClick.onClick(v);
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    public void confirmDelete(int i) {
        // The plan is remembered before the dialog opens, so the delete result handler knows which
        // plan to remove from storage and from the list. The position indexes the member list that
        // the adapter shares.
        selectedPlan = (CyleraPlanResult) plans.get(i);
        PlanStorage.showDeleteDialog(mContext, selectedPlan.name, (dialog, which) -> {

            showLoadingProgressBar();
            // The numeric id is turned into a string by concatenation and sent along with userId.
            CyleraRequests.deleteItinerary(selectedPlan.id + "", userId);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the popup helper, which holds a reference to this fragment.
        popHelper = null;
    }

    @Override
    public void onLocationComplete(Location location) {
        Log.e("onLocationComplete",
                "Latitude:" + location.getLatitude() + "----" + "Longitude:"
                        + location.getLongitude());
        dimissProgressBar();

        // The location is stored in the static field first because startGrab reads it back from
        // there, not from the parameter.
        CyleraLocationService.lastLocation = location;
        startGrab(true);


    }


    @Override
    public void onLocationFail() {
        // The bar is dismissed on the calling thread and again inside the posted block before the
        // dialog is built. The dialog cannot be cancelled and closes only through OK.
        dimissProgressBar();
        MainThreadRunner.post(() -> {
            dimissProgressBar();
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(getString(R.string.reminder)).setCancelable(false).setMessage(
                    getString(R.string.cylera__location_unavailable))
                    .setPositiveButton(getString(R.string.ok),
                            (dialog, which) -> dialog.dismiss()).show();
        });

    }

    /**
     * With true, the last stored location is sent to the grab listener with a null name; with
     * false, a null location is sent. The only call here passes true.
     */
    private void startGrab(boolean locCorrect) {

        if (locCorrect) {
            CyleraLocation loc = new CyleraLocation();
            loc.latitude = CyleraLocationService.lastLocation.getLatitude();
            loc.longitude = CyleraLocationService.lastLocation.getLongitude();
            loc.name = null;
            LogUtils.e(loc.toString());
            DateFormatter.getSdkListeners().getGrabListener().onGrabClick(loc, null);

        } else {
            DateFormatter.getSdkListeners().getGrabListener().onGrabClick(null, null);
        }
    }


    private void updateEmptyState() {
        // A null or empty list shows the no-plan image and text in errorLayout; any plan shows the
        // content.
        if (plans == null || plans.size() == 0) {
            binding.errorLayout.setErrorImage(R.drawable.cylera_happy).showErrorText(
                    getString(R.string.cylera_noplan));

        } else {
            binding.errorLayout.showContent();
        }
    }

    private void loadLocalPlans() {
        try {
            // A null result from storage leaves the current list as it is.
            List<CyleraPlanResult> items = PlanStorage.getPlans();
            if (items != null) {
                showPlans(items);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        popHelper = new CyleraPlanActionPopHelper(PlanListFragment.this);
        progressBar = new BaseProgressBar(mContext);
        planType = getArguments().getInt("type");
        // Order matters here. The list must exist before the adapter is built on it, and the
        // adapter must be attached before loadCachedPlans, whose showPlans notifies it.
        plans = new ArrayList<>();
        userId = getArguments().getString("userId");
        adapter = new CyleraViewPlanAdapter(plans);
        binding.refreshLayout.setColorSchemeColors(
                new int[]{ContextCompat.getColor(mContext, R.color.cylera_black)});
        binding.refreshLayout.setOnRefreshListener(this);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerview.addItemDecoration(
                new PlanItemDecoration(SizeUtils.dp2px(1), Color.parseColor("#7fbfcfd5")));
        binding.recyclerview.setAdapter(adapter);
        loadCachedPlans();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, CyleraSDKPlanMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("plan_mode", 1);
            // The position indexes the member list shared with the adapter. user_id is written
            // onto the plan object itself before it is parcelled into the bundle for the map
            // activity.
            CyleraPlanResult plan = PlanListFragment.this.plans.get(position);
            plan.user_id = userId;
            bundle.putParcelable("plan_data", plan);
            bundle.putString("userId", getArguments().getString("userId"));
            intent.putExtra("data", bundle);
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter, v, position) -> {
            int viewId = v.getId();
            if (viewId == R.id.iv_Action) {
                popHelper.showPop(position);
            } else if (viewId == R.id.linear_grab
                    && DateFormatter.getSdkListeners().getGrabListener() != null) {
                requestLocationPermisson();
            }
        });

        // Past lists never offer plan creation, and updateButtons also never makes these controls
        // visible in MODE_PAST.
        if (planType == MODE_PAST) {
            binding.cardCreatePlan.setVisibility(View.GONE);
            binding.createPlanButton.setVisibility(View.GONE);
        }

        binding.cardCreatePlan.setOnClickListener(
                view -> {
                    CyleraSDK.getSDKManager().startCyleraCreatePlan(mContext, getArguments().getString("userId"));
                });
        binding.vouchersButton.setOnClickListener(view -> {

            startActivity(new Intent(getContext(), UserVoucherActivity.class));

        });
        binding.createPlanButton.setOnClickListener(
                view -> {
                    CyleraSDK.getSDKManager().startCyleraCreatePlan(mContext, getArguments().getString("userId"));
                });
    }


    public void finishRefresh() {
        // Called at the end of every showPlans run, whether the plans came from the server, the
        // cache or local storage.
        CyleraRequests.syncTicketsForItineraries();
    }

    private void loadCachedPlans() {
        // With a non-empty cache, the cached plans are shown at once and a fresh fetch is sent
        // directly. With none, loading goes through the error-page path of loadPlans.
        List<CyleraPlanResult> saveItineraries = LocalPlanCache.getItineraries(userId);
        if (saveItineraries != null && saveItineraries.size() > 0) {

            try {
                showPlans(saveItineraries);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            CyleraRequests.fetchAllItineraries(userId);
            LogUtils.e("load cache data");
        } else {

            loadPlans();
        }
    }

    private void updateButtons(boolean forceShow) {
        // Visibility follows whether the cache holds any vouchers for userId, and planType. With
        // vouchers, the action bar and vouchers button show, the create card hides, and the create
        // button shows unless in past mode. Without vouchers, the action bar and both buttons hide
        // and the create card shows unless in past mode.
        List cachedVouchers = LocalPlanCache.getVouchers(userId);
        if (forceShow) {
            if (cachedVouchers != null && cachedVouchers.size() > 0) {
                binding.actionButtons.setVisibility(View.VISIBLE);
                binding.vouchersButton.setVisibility(View.VISIBLE);
                binding.cardCreatePlan.setVisibility(View.GONE);
                if (planType != MODE_PAST) {
                    binding.createPlanButton.setVisibility(View.VISIBLE);
                } else {
                    binding.createPlanButton.setVisibility(View.GONE);
                }

            } else {
                if (planType != MODE_PAST) {
                    binding.cardCreatePlan.setVisibility(View.VISIBLE);
                } else {
                    binding.cardCreatePlan.setVisibility(View.GONE);
                }
                binding.actionButtons.setVisibility(View.GONE);
                binding.vouchersButton.setVisibility(View.GONE);
                binding.createPlanButton.setVisibility(View.GONE);
            }
        } else {
            if (cachedVouchers != null && cachedVouchers.size() > 0) {
                binding.actionButtons.setVisibility(View.VISIBLE);
                binding.vouchersButton.setVisibility(View.VISIBLE);
                if (planType != MODE_PAST) {
                    binding.createPlanButton.setVisibility(View.VISIBLE);
                } else {
                    binding.createPlanButton.setVisibility(View.GONE);
                }
                binding.cardCreatePlan.setVisibility(View.GONE);
            } else {
                if (planType != MODE_PAST) {
                    binding.cardCreatePlan.setVisibility(View.VISIBLE);
                } else {
                    binding.cardCreatePlan.setVisibility(View.GONE);
                }
                binding.actionButtons.setVisibility(View.GONE);
                binding.vouchersButton.setVisibility(View.GONE);
                binding.createPlanButton.setVisibility(View.GONE);
            }
        }

        // This block applies the voucher rule again after the forceShow branches, so its settings
        // are the ones that stand.
        if (cachedVouchers != null && cachedVouchers.size() > 0) {
            binding.actionButtons.setVisibility(View.VISIBLE);
            binding.cardCreatePlan.setVisibility(View.GONE);
            if (planType != MODE_PAST) {
                binding.createPlanButton.setVisibility(View.VISIBLE);
            }
            binding.vouchersButton.setVisibility(View.VISIBLE);
        } else {

            binding.actionButtons.setVisibility(View.GONE);
            binding.vouchersButton.setVisibility(View.GONE);
            if (planType != MODE_PAST) {
                binding.cardCreatePlan.setVisibility(View.VISIBLE);
            }
        }
    }
}
