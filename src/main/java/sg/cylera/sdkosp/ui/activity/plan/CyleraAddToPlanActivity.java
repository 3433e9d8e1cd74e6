/*
 * Shows an overlay for adding the places of the received CyleraIndex to one of the user's plans,
 * or for starting a new itinerary with them. init reads cyleraIndex and userId from the intent,
 * then loadData either shows cached plans at once or requests them; the requested plans come back
 * through onActivityReceiveEvent as event 24. switchType keeps only plans starting today or later,
 * and it refills the list that backs the adapter. Tapping a row runs updatePlan, which sends only
 * the places that plan lacks and saves the returned plan locally on a pool thread before showing
 * the success alert.
 */
package sg.cylera.sdkosp.ui.activity.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.florent37.viewanimator.ViewAnimator;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraAddToPlanBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraAllPlansResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKBaseActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraPlanDialogListAdapter;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanMapFragment;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

public class CyleraAddToPlanActivity extends CyleraSDKBaseActivity implements View.OnClickListener {

    ActivityCyleraAddToPlanBinding binding;
    private CyleraIndex cyleraIndex;
    private String userId;
    /**
     * Shared with the adapter, which is built on this same instance; switchType clears and refills
     * it in place, so it must not be reassigned or the adapter would keep showing the old list.
     */
    private List<CyleraPlanResult> list;
    private CyleraPlanDialogListAdapter adapter;

    @Override
    public void init() {
        BarUtils.transparentStatusBar(this);
        // The background starts transparent. It is dimmed to cylera_black_50 only once the plan
        // list is shown.
        binding.linearOutside.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
        binding.linearOutside.setOnClickListener(this);
        binding.cardClose.setOnClickListener(this);
        binding.cardClose1.setOnClickListener(this);
        binding.cardCreatePlan.setOnClickListener(this);
        binding.cardCreatePlan1.setOnClickListener(this);
        cyleraIndex = getIntent().getParcelableExtra("cyleraIndex");
        userId = getIntent().getStringExtra("userId");
        list = new ArrayList<>();
        adapter = new CyleraPlanDialogListAdapter(list, ContextCompat.getColor(mActivity, R.color.cylera_pale_grey));
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(SizeUtils.dp2px(4), ContextCompat.getColor(mActivity, R.color.white)));
        // The adapter is attached while list is still empty; rows appear once setPlanData fills
        // list and notifies the adapter.
        binding.recyclerview.setAdapter(adapter);
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation(5);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            updatePlan(position);
        });
        // A missing userId closes the screen at once; otherwise the spinner stays until loadData's
        // cache branch or onActivityReceiveEvent dismisses it.
        if (userId != null) {
            showLoadingProgressBar();
            loadData();
        } else {
            toast("user id cant be empty");
            finish();
        }
    }

    /**
     * Adds the places of cyleraIndex to the plan at position. Nothing is sent when cyleraIndex
     * yields no places or when none of them are new to that plan; each case only shows a toast.
     */
    private void updatePlan(int position) {
        List<CyleraPlace> placeList = CyleraPlaceUtil.getPlacesByIndex(cyleraIndex);
        // position indexes the filtered list, so it matches the row the user tapped, not the raw
        // server order.
        CyleraPlanResult cyleraPlanResult = list.get(position);
        if (placeList != null && placeList.size() > 0) {
            // Keeps the places from placeList that the plan does not already hold.
            List<CyleraPlace> selectPlaceList = CyleraPlaceUtil.removeSameList(placeList, cyleraPlanResult.places);
            if (selectPlaceList != null && selectPlaceList.size() > 0) {
                placeList.addAll(cyleraPlanResult.places);
                // The card is hidden while the request runs; each error alert's button makes it
                // visible again, while the success alert's button finishes the activity.
                binding.container.setVisibility(View.GONE);
                showLoadingProgressBar();
                CyleraPlan plan = cyleraPlanResult.getPlan();
                // The plan is rebuilt with selectPlaceList, so only the places new to this plan go
                // into the request.
                plan = CyleraPlanUtil.assemblePlanParam(plan, false, selectPlaceList);
                DialogInterface.OnClickListener clickListener = (dialog, which) -> finish();
                // The plan id is turned into a String because planUpdate takes it as one.
                HttpHelper.planUpdate(cyleraPlanResult.id + "", plan, new Callback<CyleraPlanBuildResp>() {
                    @Override
                    public void onResponse(Call<CyleraPlanBuildResp> call, Response<CyleraPlanBuildResp> response) {
                        // The spinner is dismissed before the response is checked, so it goes away
                        // on success and on every error path alike.
                        dimissProgressBar();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                CyleraPlanResult planResult = response.body().itinerary;
                                if (planResult != null) {
                                    // updateLocalPlanData runs off the UI thread; the alert waits
                                    // for afterExecuteOnUIThread, and isAlive skips it if the
                                    // activity is gone by then.
                                    CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {

                                        @Override
                                        public void run() {
                                            CyleraPlanUtil.updateLocalPlanData(planResult);
                                        }

                                        @Override
                                        public void afterExecuteOnUIThread() {
                                            super.afterExecuteOnUIThread();
                                            if (isAlive)
                                                showAlert(getString(R.string.cylera_congratulations), getString(R.string.cylera_add_to_plan_success, selectPlaceList.get(0).name), clickListener);
                                        }
                                    });
                                }
                            }
                        } else {
                            try {
                                if (isAlive) {
                                    // Reading errorBody can throw IOException, which the catch
                                    // turns into an alert from the exception message.
                                    String error = CyleraSDKUtil.parseMsg(response.errorBody().string());
                                    // Any message that contains the fdf_no_internet text is
                                    // replaced with the fdf_not_connceted_to_internet string
                                    // before it is shown.
                                    if (error.contains(CyleraSDK.getContext().getString(R.string.fdf_no_internet))) {
                                        error = CyleraSDK.getContext().getString(R.string.fdf_not_connceted_to_internet);
                                    }
                                    showAlert(getString(R.string.cylera_error), error, (dialog, which) -> binding.container.setVisibility(View.VISIBLE));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                showAlert(getString(R.string.cylera_error), CyleraSDKUtil.parseMsg(e.getMessage()), (dialog, which) -> binding.container.setVisibility(View.VISIBLE));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CyleraPlanBuildResp> call, Throwable t) {
                        try {
                            if (isAlive) {
                                dimissProgressBar();
                                // A transport failure gets the same message swap as an HTTP error.
                                // The spinner is dismissed only while the activity is alive.
                                String error = CyleraSDKUtil.parseMsg(t.getMessage());
                                if (error.contains(CyleraSDK.getContext().getString(R.string.fdf_no_internet))) {
                                    error = CyleraSDK.getContext().getString(R.string.fdf_not_connceted_to_internet);
                                }
                                showAlert(getString(R.string.cylera_error), error, (dialog, which) -> binding.container.setVisibility(View.VISIBLE));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (isAlive) {
                    // Every place from the index is already in this plan, so nothing is sent.
                    toast(getString(R.string.cylera_category_in_plan, cyleraIndex.getCategory()));
                }
            }
        } else {
            if (isAlive) {
                // The index gave no places at all.
                toast(getString(R.string.cylera_index_wrong));
            }
        }
    }

    private void loadData() {
        // When isUserTodayDataEmpty is true, plans are fetched and read back in the case 24 branch
        // as CyleraAllPlansResp. Otherwise the cached list is shown at once.
        if (CyleraUserUtil.isUserTodayDataEmpty(userId)) {
            // 24 is the event type that onActivityReceiveEvent handles for this request.
            HttpHelper.getAllPlans(userId, 24);
        } else {
            LogUtils.e("load cache data");
            // The cache branch does the same work as a successful case 24 event (dim, show, fill,
            // shake), only without a network call.
            binding.linearOutside.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.cylera_black_50));
            binding.container.setVisibility(View.VISIBLE);
            setPlanData(CyleraUserUtil.getUserPlans(userId));
            ViewAnimator.animate(binding.container).shake().interpolator(new LinearInterpolator()).duration(500).start();
            dimissProgressBar();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before init, because init sets up every view through it.
        binding = DataBindingUtil.setContentView(mActivity, R.layout.activity_cylera_add_to_plan);
        init();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the backdrop outside the card, or either close card, dismisses the screen.
        if (id == R.id.linear_outside || id == R.id.card_close || id == R.id.card_close1) {
            finish();
        } else if (id == R.id.card_create_plan || id == R.id.card_create_plan1) {
            // Creating a plan needs at least one place from the index. The list is cast to
            // ArrayList so the Serializable putExtra overload is used, and this screen finishes
            // after the new activity starts.
            List<CyleraPlace> selectPlaceList = CyleraPlaceUtil.getPlacesByIndex(cyleraIndex);
            if (selectPlaceList != null && selectPlaceList.size() > 0) {
                Intent intent = new Intent(mActivity, CyleraSDKNewItineraryActivity.class);
                intent.putExtra("plan_mode", CyleraCreatePlanMapFragment.MODE_CREATE_ADD);
                intent.putExtra("select_place_list", (ArrayList<CyleraPlace>) selectPlaceList);
                intent.putExtra("userId", userId);
                startActivity(intent);
                finish();
            } else {
                toast(getString(R.string.cylera_location_no_exist));
            }
        }
    }

    @Override
    public void onActivityReceiveEvent(CommonEvent commonEvent) {
        // The spinner is dismissed for every event type, including ones this switch ignores.
        dimissProgressBar();
        switch (commonEvent.getEventType()) {
            case 24:
                if (commonEvent.isSuccessful()) {
                    // On success the backdrop is dimmed and the card shown. A null response shows
                    // the empty state, and otherwise the fetched plans are filtered and cached
                    // through saveUserPlans, so a later loadData can take its cache branch.
                    binding.linearOutside.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.cylera_black_50));
                    CyleraAllPlansResp cyleraAllPlansResp = (CyleraAllPlansResp) commonEvent.getData();
                    binding.container.setVisibility(View.VISIBLE);
                    if (cyleraAllPlansResp != null) {
                        List<CyleraPlanResult> data = cyleraAllPlansResp.itineraries;
                        setPlanData(data);
                        CyleraUserUtil.saveUserPlans(userId, data);
                    } else {
                        showEmptyUI();
                    }
                    ViewAnimator.animate(binding.container).shake().interpolator(new LinearInterpolator()).duration(500).start();
                } else {
                    // A failed plan fetch shows the parsed message and closes the screen.
                    toast(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                    finish();
                }
                break;
            // Event type 25 also closes this screen.
            case 25:
                finish();
                break;
        }
    }

    private void setPlanData(List<CyleraPlanResult> data) {
        // A null or empty list goes straight to the empty state. If parsing a date throws, rows
        // added before the bad entry stay in list and the exception is only printed.
        if (data != null && data.size() > 0) {
            try {
                switchType(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            showEmptyUI();
        }
    }

    /**
     * 切换状态
     */
    public void switchType(List<CyleraPlanResult> resultList) throws ParseException {

        // The list is cleared in place so the adapter keeps the same backing instance.
        if (list != null) {
            list.clear();
        }
        for (CyleraPlanResult cyleraPlanResult : resultList) {
            String startTime = cyleraPlanResult.trip_start_time;
            Date date = CyleraSDKUtil.getTimeDate(startTime);
            Calendar calender = Calendar.getInstance();
            // A date is formatted and then parsed with yyyy-MM-dd to drop the time of day, so the
            // comparison is by calendar date only. For example, if today is the 10th, dateDate1 is
            // the 9th at midnight: a trip starting on the 10th at 00:30 is kept, and one starting
            // on the 9th at 23:59 truncates to the 9th and is dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = sdf.format(date);
            Date dateDate = sdf.parse(strDate);
            calender.add(Calendar.DATE, -1);
            Date date2 = calender.getTime();
            String strDate1 = sdf.format(date2);
            Date dateDate1 = sdf.parse(strDate1);
            // 只保留今天及以后开始的行程
            if (dateDate.after(dateDate1)) {
                list.add(cyleraPlanResult);
            }
        }
        // The adapter is notified only after the whole loop, and only when no date failed to
        // parse.
        adapter.notifyDataSetChanged();
        if (list == null) {
            // 一个今天或者未来的行程都没有 显示创建行程按钮
            showEmptyUI();
        } else if (list != null && list.size() == 0) {
            // 一个今天或者未来的行程都没有 显示创建行程按钮
            showEmptyUI();
        }
    }

    private void showEmptyUI() {
        // Swaps the existing-plan card for the empty-plan card. Both layouts hold their own close
        // and create-plan cards, which is why onClick handles two ids for each.
        binding.cardviewEmptyPlan.setVisibility(View.VISIBLE);
        binding.cardviewExistPlan.setVisibility(View.GONE);
    }
}
