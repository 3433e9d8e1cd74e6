/*
 * Shows one tab of a user's trip plans in a swipe-to-refresh list, scheduled or past as chosen by
 * the "type" argument. On start it renders plans cached for the user and asks the server for fresh
 * ones. Server replies and other signals arrive as CommonEvent codes in onFragmentReceiveEvent,
 * which saves the data and passes it to switchType. switchType filters plans by start day on the
 * thread pool, then refills the list the adapter shares, updates the empty page and buttons, and
 * requests tickets, which are later attached to matching rows. Requests are routed through the
 * parent CyleraAllPlanFragment's error page, and tapping a row's grab control fetches a location
 * for the SDK's grab listener.
 */
package sg.cylera.sdkosp.ui.fragment.plan;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.listener.CyleraLocationFailListener;
import sg.cylera.sdkosp.sdk.listener.LocationCompleteListener;
import sg.cylera.sdkosp.sdk.model.CyleraLocation;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.UserVoucher;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraAllPlansResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraTicketResp;
import sg.cylera.sdkosp.sdk.model.netmodel.GetUserVoucherResp;
import sg.cylera.sdkosp.sdk.ui.CyleraAllPlanFragment;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraFontUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.activity.UserVoucherActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKPlanMapActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraViewPlanAdapter;
import sg.cylera.sdkosp.ui.fragment.CyleraSDKBaseFragment;
import sg.cylera.sdkosp.ui.helper.plan.CyleraPlanActionPopHelper;
import sg.cylera.sdkosp.ui.service.CyleraLocationService;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

public class CyleraPlanFragment extends CyleraSDKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, LocationCompleteListener, CyleraLocationFailListener {
    /**
     * Set in onCreateView before init runs, because init and every later view update read it.
     */
    CyleraFragmentAllplanLayoutBinding binding;
    private BaseProgressBar baseProgressBar;

    private CyleraViewPlanAdapter adapter;
    /**
     * The same instance is handed to the adapter in init, so it is only ever cleared and refilled
     * in place, never reassigned, or the adapter would keep showing the old list.
     */
    private List<CyleraPlanResult> list;
    private String userId;

    /**
     * Matched against the "type" argument; a missing argument falls back to TYPE_SCHEDULED, and
     * the past tab hides both create-plan controls.
     */
    private final int TYPE_SCHEDULED = 0;
    private final int TYPE_PAST = 1;

    private int type;

    private CyleraPlanActionPopHelper actionPopHelper;
    /**
     * Remembered by removePlan so the delete reply can remove this exact object; a second
     * removePlan before the reply replaces it.
     */
    private CyleraPlanResult deletePlanResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager attaches the returned root. init
        // must follow because it reads binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.cylera_fragment_allplan_layout, container, false);
        init();
        return binding.getRoot();
    }


    @Override
    public void showLocation() {
        showLoadingProgressBar();
        // Both callbacks are registered before the request, so a success or a failure lands in
        // this fragment and each one dismisses the bar shown here.
        setLocationCompleteListener(this);
        setLocationFailListener(this);
        requestLocation();
    }

    public void refresh() {
        // Nothing is sent yet; the plan and voucher requests run only when the parent fragment
        // invokes this listener, and never if there is no such parent.
        showErrorPage(v -> {
            String uid = getArguments().getString("userId");
            HttpHelper.getAllPlans(uid);
            HttpHelper.getAllUserVouchers(uid);
        });
    }

    public void refreshWithProgressBar() {
        // The outer listener shows the bar and calls refresh, which wraps its requests in
        // showErrorPage again, so the parent must invoke both listeners before anything is sent.
        showErrorPage(v -> {
            showLoadingProgressBar();
            refresh();
        });

    }

    @Override
    public void showLoadingProgressBar() {
        // The null check covers calls before init has built the bar.
        if (baseProgressBar != null && !baseProgressBar.isShowing()) {
            baseProgressBar.show();
        }
    }

    @Override
    public void dimissProgressBar() {
        // Has no null check, so it depends on init having created the bar before any event or
        // location callback arrives.
        if (baseProgressBar.isShowing()) {
            baseProgressBar.dismiss();
        }
    }

    @Override
    public void onFragmentReceiveEvent(CommonEvent commonEvent) {
        // Runs for every event code, including ones this fragment ignores, so any event ends the
        // spinner and the progress bar.
        this.dimissProgressBar();
        binding.refreshLayout.setRefreshing(false);
        switch (commonEvent.getEventType()) {
            // all plans loaded
            case 21:
                if (commonEvent.isSuccessful()) {
                    CyleraAllPlansResp resp = (CyleraAllPlansResp) commonEvent.getData();
                    if (resp != null) {
                        List<CyleraPlanResult> data = resp.itineraries;
                        if (data != null) {
                            // Saved under userId so that loadData can show these plans from cache
                            // on the next start.
                            CyleraUserUtil.saveUserPlans(userId, data);
                            try {

                                // Gets all of the user's plans; the filter for this tab happens
                                // inside switchType.
                                switchType(data);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    toast(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                }
                break;
            // plan created
            case 23:
                // A new plan triggers a full reload through the same parent error page path as a
                // manual refresh.
                refresh();
                break;
            // reload plans from local data
            case 65:
                setDataUseLocal();
                break;
            // plan deleted
            case 44:
                if (commonEvent.isSuccessful()) {
                    if (deletePlanResult != null) {
                        // Local data is updated first, then the object is removed by reference,
                        // which works because deletePlanResult was taken from this same list.
                        CyleraPlanUtil.deletePlanFromLocalData(deletePlanResult.id);
                        list.remove(deletePlanResult);
                        showOrHideEmptyPage();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    toast(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                }
                break;
            // ticket loaded
            case 78:

                if (commonEvent.isSuccessful()) {
                    CyleraTicketResp.DataBean dataBean = (CyleraTicketResp.DataBean) commonEvent.getData();
                    String planId = dataBean.getItinerary_id();
                    // Looks up with a CyleraPlanResult built from only the id, so the match depends
                    // on how that class defines equality. Tickets for plans not in this tab are
                    // ignored.
                    if (list.contains(new CyleraPlanResult(planId))) {
                        // indexOf uses the same equality as contains, so for a matching id it
                        // returns the first matching row.
                        int index = list.indexOf(new CyleraPlanResult(planId));
                        list.get(index).ticketData = dataBean;
                        adapter.notifyItemChanged(index);
                    }
                }

                break;

            // user vouchers loaded
            case 79:
                if (commonEvent.isSuccessful()) {
                    GetUserVoucherResp resp = (GetUserVoucherResp) commonEvent.getData();
                    if (resp != null) {
                        List<UserVoucher> data = resp.user_vouchers;
                        if (data != null) {
                            CyleraUserUtil.saveUserVouchers(userId, data);
                            // Passes whether this tab currently shows no plans; the button layout
                            // is redrawn from the newly saved vouchers.
                            renderVoucherButton(list == null || list.size() == 0);
                        }
                    }
                } else {
                    toast(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                }
                break;
        }
    }

    /**
     * Rebuilds the shown list from data, keeping only plans that belong to this tab's type.
     * Filtering runs on the thread pool into a list of its own; list is refilled from it and the
     * adapter notified afterwards on the UI thread.
     */
    public void switchType(List<CyleraPlanResult> data) throws ParseException {
        // Filled only on the worker thread inside run and copied into list in
        // afterExecuteOnUIThread, so the shared list itself is only changed in the second method.
        List<CyleraPlanResult> matches = new ArrayList<>();
        CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
            @Override
            public void run() {
                for (CyleraPlanResult planResult : data) {
                    try {
                        String startTime = planResult.trip_start_time;
                        // A new Calendar per plan, because add(DATE, -1) below changes it and the
                        // next plan needs the current time again.
                        Calendar calender = Calendar.getInstance();
                        Date date = CyleraSDKUtil.getTimeDate(startTime);
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = simpleDateFormat.format(date);
                        // Formatting to yyyy-MM-dd and parsing back drops the time of day, so
                        // comparisons below are by calendar day only.
                        Date date1 = simpleDateFormat.parse(dateStr);

                        Date nowDate = calender.getTime();
                        String nowDateStr = simpleDateFormat.format(nowDate);
                        Date nowDate1 = simpleDateFormat.parse(nowDateStr);
                        // Moves the calendar back one day to get yesterday's midnight, the lower
                        // bound for the scheduled tab.
                        calender.add(calender.DATE, -1);
                        Date lastDate = calender.getTime();
                        String lastDateStr = simpleDateFormat.format(lastDate);
                        Date lastDate1 = simpleDateFormat.parse(lastDateStr);
                        // Example: a plan starting today at 23:00 becomes today's midnight, which
                        // is after yesterday's, so it is scheduled, and it is not before today, so
                        // it is not past. A plan from yesterday is past only. Any other type value
                        // adds nothing.
                        switch (type) {
                            case TYPE_SCHEDULED:
                                if (date1.after(lastDate1)) {
                                    matches.add(planResult);
                                }
                                break;
                            case TYPE_PAST:
                                if (date1.before(nowDate1)) {
                                    matches.add(planResult);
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
                // list is created in init, so the null check only matters if this runs before
                // init.
                if (list != null) {
                    list.clear();
                    list.addAll(matches);
                }
                showOrHideEmptyPage();
                renderVoucherButton(list == null || list.size() == 0);
                adapter.notifyDataSetChanged();
                // Tickets are requested after each rebuild so that the event-78 branch can attach
                // them to the rows now in the list.
                loadTicket();
            }
        });

    }

    @Override
    public void onRefresh() {
        // When offline, the spinner stops at once, since the listener below may never run.
        if (!NetworkUtils.isConnected()) {
            binding.refreshLayout.setRefreshing(false);
        }
        showErrorPage(v -> {
            // Sets the spinner again here so the listener can also be started by the parent's
            // retry control.
            binding.refreshLayout.setRefreshing(true);
            String uid = getArguments().getString("userId");
            HttpHelper.getAllPlans(uid);
            HttpHelper.getAllUserVouchers(uid);
        });
    }

    /**
     * Hands the action to the CyleraAllPlanFragment whose pager holds this page. If this page is
     * not in one, clickListener never runs and no request is sent.
     */
    public void showErrorPage(final View.OnClickListener clickListener) {
        // Only a CyleraAllPlanFragment parent is used; any other parent or none drops the request
        // silently.
        Fragment fragment = getParentFragment();
        if (fragment instanceof CyleraAllPlanFragment) {
            ((CyleraAllPlanFragment) fragment).showErrorPage(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            });
        }
    }

    public void removePlan(int pos) {
        // pos must be a valid index into list; the plan is kept for the delete reply even if the
        // dialog is dismissed.
        deletePlanResult = list.get(pos);
        CyleraPlanUtil.deleteConfirmDialog(mContext, deletePlanResult.name, (dialog, which) -> {
            showLoadingProgressBar();
            // The id is turned into a string by concatenation; the progress bar stays up until the
            // next event dismisses it.
            HttpHelper.deletePlan(deletePlanResult.id + "", userId);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        actionPopHelper = null;
    }


    @Override
    public void onLocationComplete(Location location) {
        Log.e("onLocationComplete", "Latitude:" + location.getLatitude() + "----Longitude:" + location.getLongitude());
        dimissProgressBar();
        // Stored in the static field because invokeGrabClick reads the coordinates from there
        // rather than from this parameter.
        CyleraLocationService.currentLocation = location;
        invokeGrabClick(true);
    }

    @Override
    public void onLocationFail() {
        dimissProgressBar();
        // The bar is dismissed again on the main thread before the dialog, since this callback's
        // thread is not fixed by this class.
        CyleraMainHandler.doOnMainThread(() -> {
            dimissProgressBar();
            new AlertDialog.Builder(mContext).setTitle(getString(R.string.reminder)).setCancelable(false).setMessage(getString(R.string.cylera__location_unavailable)).setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss()).show();
        });

    }

    private void invokeGrabClick(boolean isSuccess) {
        if (isSuccess) {
            CyleraLocation startLocation = new CyleraLocation();
            startLocation.latitude = CyleraLocationService.currentLocation.getLatitude();
            startLocation.longitude = CyleraLocationService.currentLocation.getLongitude();
            // Only coordinates are passed; name is null and the second argument of onGrabClick is
            // null too.
            startLocation.name = null;
            LogUtils.e(startLocation.toString());
            CyleraSDKUtil.getSDKFunction().getGrabClickListener().onGrabClick(startLocation, null);
        } else {
            // With false, the grab listener is called with no start location at all.
            CyleraSDKUtil.getSDKFunction().getGrabClickListener().onGrabClick(null, null);
        }

    }

    private void showOrHideEmptyPage() {
        if (list == null || list.size() == 0) {
            // An empty tab shows the no-plan message over the list instead of an empty
            // RecyclerView.
            binding.errorLayout.setErrorIcon(R.drawable.cylera_happy).showErrorPage(getString(R.string.cylera_noplan));
        } else {
            binding.errorLayout.hideError();

        }
    }


    private void setDataUseLocal() {
        try {
            // Reads the shared plan store rather than the per-user cache that loadData uses.
            List<CyleraPlanResult> data = CyleraPlanUtil.getPlans();
            if (data != null) {
                switchType(data);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        actionPopHelper = new CyleraPlanActionPopHelper(this);
        baseProgressBar = new BaseProgressBar(mContext);
        // Arguments must be present; each getArguments() call in this class assumes so and would
        // throw on a missing bundle.
        type = getArguments().getInt("type", TYPE_SCHEDULED);
        // Created before the adapter so the adapter and this class share the same list.
        list = new ArrayList<>();
        userId = getArguments().getString("userId");
        adapter = new CyleraViewPlanAdapter(list);
        binding.refreshLayout.setColorSchemeColors(new int[]{ContextCompat.getColor(mContext, R.color.cylera_black)});
        binding.refreshLayout.setOnRefreshListener(this);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // 1 dp line between rows in a fixed translucent colour.
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(SizeUtils.dp2px(1), Color.parseColor("#7fbfcfd5")));
        binding.recyclerview.setAdapter(adapter);
        // Runs before the click listeners are set, but any cached rows are added later on the UI
        // thread, so no click is lost.
        loadData();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, CyleraSDKPlanMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("plan_mode", CyleraCreatePlanMapFragment.MODE_VIEW);
            CyleraPlanResult cyleraPlanResult = list.get(position);
            // Sets user_id on the list's own object before it is parcelled, so the row in this
            // list is changed too.
            cyleraPlanResult.user_id = userId;
            bundle.putParcelable("plan_data", cyleraPlanResult);
            bundle.putString("userId", getArguments().getString("userId"));
            intent.putExtra("data", bundle);
            startActivity(intent);

        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            // The action menu gets the row position; removing a row from it goes through
            // removePlan.
            if (viewId == R.id.iv_Action) {
                actionPopHelper.showPop(position);
            } else if (viewId == R.id.linear_grab && CyleraSDKUtil.getSDKFunction().getGrabClickListener() != null) {
                requestLocationPermisson();
            }
        });
        // Hides the create-plan controls at once; renderVoucherButton keeps them hidden for the
        // past tab later.
        if (type == TYPE_PAST) {
            binding.cardCreatePlan.setVisibility(View.GONE);
            binding.createPlanButton.setVisibility(View.GONE);
        }
        // The card and the create button both start the same create-plan flow with the user id
        // from the arguments.
        binding.cardCreatePlan.setOnClickListener(v -> CyleraSDK.getSDKManager().startCyleraCreatePlan(mContext, getArguments().getString("userId")));
        binding.vouchersButton.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), UserVoucherActivity.class);
            startActivity(intent);
        });
        binding.createPlanButton.setOnClickListener(v -> CyleraSDK.getSDKManager().startCyleraCreatePlan(mContext, getArguments().getString("userId")));
    }

    public void loadTicket() {
        HttpHelper.getTickets();
    }


    private void applyFont() {
        // Reads text views from the adapter's empty view, so the adapter must have one set.
        TextView tvName = adapter.getEmptyView().findViewById(R.id.tv_name);
        CyleraFontUtil.applyFontMedium(tvName, binding.tvCreatePlan);
        CyleraFontUtil.applyFontRegular((TextView) adapter.getEmptyView().findViewById(R.id.tv_subname));
    }

    private void loadData() {
        List<CyleraPlanResult> data = CyleraUserUtil.getUserPlans(userId);
        // With cached plans the tab renders them at once and still fetches from the server without
        // the progress bar; with none it shows the bar and waits for the server.
        if (data != null && data.size() > 0) {
            try {
                switchType(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            HttpHelper.getAllUserPlans(userId);
            LogUtils.e("load cache data");
        } else {
            refreshWithProgressBar();
        }
    }

    private void renderVoucherButton(boolean hasNoPlan) {
        // Result for the two tabs: with saved vouchers, action buttons and the voucher button
        // show, the plan card hides, and the create button shows only on the scheduled tab. With
        // no vouchers, the action and voucher buttons hide and the plan card shows only on the
        // scheduled tab.
        List<UserVoucher> vouchers = CyleraUserUtil.getUserVouchers(userId);
        if (hasNoPlan) {
            if (vouchers != null && vouchers.size() > 0) {
                binding.actionButtons.setVisibility(View.VISIBLE);
                binding.vouchersButton.setVisibility(View.VISIBLE);
                binding.cardCreatePlan.setVisibility(View.GONE);
                if (type != TYPE_PAST) {
                    binding.createPlanButton.setVisibility(View.VISIBLE);
                } else {
                    binding.createPlanButton.setVisibility(View.GONE);
                }
            } else {
                if (type != TYPE_PAST) {
                    binding.cardCreatePlan.setVisibility(View.VISIBLE);
                } else {
                    binding.cardCreatePlan.setVisibility(View.GONE);
                }
                binding.actionButtons.setVisibility(View.GONE);
                binding.vouchersButton.setVisibility(View.GONE);
                binding.createPlanButton.setVisibility(View.GONE);
            }
        } else {
            if (vouchers != null && vouchers.size() > 0) {
                binding.actionButtons.setVisibility(View.VISIBLE);
                binding.vouchersButton.setVisibility(View.VISIBLE);
                if (type != TYPE_PAST) {
                    binding.createPlanButton.setVisibility(View.VISIBLE);
                } else {
                    binding.createPlanButton.setVisibility(View.GONE);
                }
                binding.cardCreatePlan.setVisibility(View.GONE);
            } else {
                if (type != TYPE_PAST) {
                    binding.cardCreatePlan.setVisibility(View.VISIBLE);
                } else {
                    binding.cardCreatePlan.setVisibility(View.GONE);
                }
                binding.actionButtons.setVisibility(View.GONE);
                binding.vouchersButton.setVisibility(View.GONE);
                binding.createPlanButton.setVisibility(View.GONE);
            }
        }

        // Applied last, this block decides the final state of the voucher button, the action
        // buttons and the plan card from the vouchers and the tab type.
        if (vouchers != null && vouchers.size() > 0) {
            binding.actionButtons.setVisibility(View.VISIBLE);
            binding.cardCreatePlan.setVisibility(View.GONE);
            if (type != TYPE_PAST) {
                binding.createPlanButton.setVisibility(View.VISIBLE);
            }
            binding.vouchersButton.setVisibility(View.VISIBLE);
        } else {
            binding.actionButtons.setVisibility(View.GONE);
            binding.vouchersButton.setVisibility(View.GONE);
            if (type != TYPE_PAST) {
                binding.cardCreatePlan.setVisibility(View.VISIBLE);
            }
        }
    }


}
