/*
 * Shows an itinerary in two tabs, a list and a map, using the plan result and mode read from the
 * launching intent's "data" bundle. onCreate binds the layout and calls init, which sets the
 * header controls by mode and then builds the pager and tabs. Clicks lead to editing, sharing,
 * copying (downloading) the plan, going back or opening a suggestion. Server results arrive
 * through onActivityReceiveEvent as types 31/32 (plan updated) and 48 (plan copied); each replaces
 * planResult and redraws the header. On exit, finishPage compares planResult with the static
 * lastPlanResult to find newly added ticketed places and may hand ticketed places to the SDK
 * booking listener before finishing.
 */
package sg.cylera.sdkosp.ui.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.allenliu.androidsharelib.AndroidShare;
import com.allenliu.library2.eventbus.CommonEvent;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraCreatePlanBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.tool.CyleraActivityUtil;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraFontUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKBaseActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraViewPagerFragmentAdapter;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanListFragment;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanMapFragment;

public class CyleraSDKPlanMapActivity extends CyleraSDKBaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before init runs; every render method writes through it, so none may be
     * called earlier.
     */
    public ActivityCyleraCreatePlanBinding binding;
    private List<Fragment> fragments;
    private CyleraViewPagerFragmentAdapter fragmentAdapter;
    private CyleraPlanResult planResult;
    public CyleraCreatePlanMapFragment mapFragment;
    /**
     * Compared only with MODE_SHARED_PLAN_VIEW: that value shows the back arrow and download menu,
     * and any other value shows the Cancel text, the edit menu and the suggestion badge.
     */
    private int currentMode;

    /**
     * Static, so it outlives this screen and is shared by every instance; it holds the plan as it
     * stood when the booking prompt was last shown. While it is null, every ticketed place in the
     * current plan counts as newly added.
     */
    public static CyleraPlanResult lastPlanResult;

    @Override
    public void init() {
        renderTextView();
        // The mode is read before renderUIByMode because visibility depends on it; renderTitle
        // runs only with a plan because it reads planResult.name.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("data");
            planResult = bundle.getParcelable("plan_data");
            currentMode = bundle.getInt("plan_mode");
            renderUIByMode();
            if (planResult != null) {
                renderTitle();
            }
        }
        binding.linearRightMenu2.setOnClickListener(this);
        binding.linearShare.setOnClickListener(this);
        binding.linearMore.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.linearSuggestion.setOnClickListener(this);
        initViewPagerAndTab();
    }

    /**
     * Returns the same extras bundle that init and downloadPlan read, or null if the intent
     * carries none.
     */
    public Bundle getBundle(){
        return getIntent().getBundleExtra("data");
    }

    /**
     * 渲染左上角函数
     */
    private void renderUIByMode() {
        // A shared plan being viewed gets back and download controls; every other mode gets edit
        // controls.
        if(currentMode==CyleraCreatePlanMapFragment.MODE_SHARED_PLAN_VIEW){
            binding.ivBack.setVisibility(View.VISIBLE);
            binding.tvCancel.setVisibility(View.GONE);
            binding.linearRightMenu2.setVisibility(View.VISIBLE);
            binding.linearRightMenu1.setVisibility(View.GONE);
        }else {
            binding.ivBack.setVisibility(View.GONE);
            binding.tvCancel.setVisibility(View.VISIBLE);
            binding.linearRightMenu2.setVisibility(View.GONE);
            binding.linearRightMenu1.setVisibility(View.VISIBLE);
            // 如果提醒数量超过0的话~
            if(planResult!=null&&planResult.suggestions!=null&&planResult.suggestions.size()>0){
                binding.linearSuggestion.setVisibility(View.VISIBLE);
            }else {
                binding.linearSuggestion.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, which reads and sets listeners on its views.
        binding = DataBindingUtil.setContentView(mActivity, R.layout.activity_cylera_create_plan);
        // Paired with the same tag sent with true in onDestroy, so a receiver can tell when this
        // screen opens and closes.
        CyleraEventBusUtil.sendTagEvent(53, false);
        init();
    }


    private void initViewPagerAndTab() {
        fragments = new ArrayList<>();
        // Index 0 is the list and index 1 the map; this order must match the titles added below,
        // and the map fragment is also kept in mapFragment.
        for (int i = 0; i < 2; i++) {
            Fragment fragment;
            if (i == 0) {
                fragment = new CyleraCreatePlanListFragment();
            } else {
                mapFragment = new CyleraCreatePlanMapFragment();
                fragment = mapFragment;
            }
            fragments.add(fragment);
        }

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.cylera_list_view));
        titles.add(getString(R.string.cylera_map_view));
        fragmentAdapter = new CyleraViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewpager.setAdapter(fragmentAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild the map
        // fragment.
        binding.viewpager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewpager);
        // Default tab views are replaced with the inflated TextView; tab 0 starts highlighted
        // because it is selected first, and the listener below recolors tabs on later changes.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                final View view = LayoutInflater.from(mActivity).inflate(R.layout.cylera_tab_item, binding.tabLayout, false);
                view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((TextView) view).setText(tab.getText());
                tab.setCustomView(view);
                CyleraFontUtil.applyFontBold(((TextView) view));
                if (i == 0) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(mActivity, R.color.cylera_orangeish));
                }
            }
        }
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast relies on the custom view set above, so every tab's custom view must be
                // a TextView.
                TextView title = (TextView) tab.getCustomView();
                title.setTextColor(ContextCompat.getColor(mActivity, R.color.cylera_orangeish));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView title = (TextView) tab.getCustomView();
                title.setTextColor(ContextCompat.getColor(mActivity, R.color.cylera_dark_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_more) {
            // Opens the itinerary editor on the current plan with edit mode switched on.
            Intent intent = new Intent(mActivity, CyleraSDKNewItineraryActivity.class);
            intent.putExtra("plan_data", planResult);
            intent.putExtra("isEditMode", true);
            startActivity(intent);
        } else if (id == R.id.tv_Cancel) {
            finishPage();
        } else if (id == R.id.linear_share) {
            AndroidShare.Builder builder = new AndroidShare.Builder(this);
            // The plan id is formatted into the shared text resource.
            builder.setContent(getString(R.string.cylera_share_text, planResult.id));
            builder.setPlatform(11);
            AndroidShare share = builder.build();
            share.share();
        } else if (id == R.id.linear_right_menu2) {
            downloadPlan();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.linear_suggestion) {
            // With no suggestions the click does nothing; otherwise only the first suggestion is
            // opened.
            if(planResult.suggestions==null||planResult.suggestions.size()<=0){
                return;
            }
            CyleraActivityUtil.startSuggestion(planResult.suggestions.get(0));
        }
    }

    /**
     * 下载行程
     */
    public void downloadPlan(){
        try{
            showLoadingProgressBar();
            // Clearing id and next_place_id, and setting the viewer's user id from
            // VIEWPLAN_USER_KEY, makes planCreate send the plan as a new one for this user. The
            // request is tagged 48, so its result lands in case 48 below; an exception before
            // sending just dismisses the spinner.
            CyleraPlan plan = planResult.getPlan();
            plan.id=null;
            plan.next_place_id=null;
            plan.user_id = getIntent().getBundleExtra("data").getString("VIEWPLAN_USER_KEY");
            HttpHelper.planCreate(plan, 48);
        }catch (Exception e){
            dimissProgressBar();
        }
     }

    @Override
    public void onActivityReceiveEvent(CommonEvent event) {
        // The spinner is dismissed for every event received, including types not handled here.
        dimissProgressBar();
        switch (event.getEventType()) {
            case 31:
            case 32:
                if (event.isSuccessful()) {
                    // Sets the Cancel label to the "done" text that finishPage checks before
                    // offering booking.
                    renderTextView();
                    planResult = (CyleraPlanResult) event.getData();
                    renderTitle();
                    // Stores the updated plan so local data matches what the screen shows.
                    CyleraPlanUtil.updateLocalPlanData(planResult);
                } else {
                    toast(CyleraSDKUtil.parseMsg(event.getMessage()));
                }
                break;

                case 48:
                if(event.isSuccessful()){
                    renderTextView();
                    CyleraPlanBuildResp resp = (CyleraPlanBuildResp) event.getData();
                    // After a copy the screen leaves shared-view mode: mode becomes MODE_VIEW,
                    // event 49 is broadcast, and the header is rebuilt with edit controls.
                    planResult = resp.itinerary;
                    // 下载完行程就执行编辑模式
                    currentMode = CyleraCreatePlanMapFragment.MODE_VIEW;
                    CyleraEventBusUtil.sendEvent(49);
                    renderUIByMode();
                    // 对用户进行提示
                    showAlert(getString(R.string.cylera_download_plan_success));
                }else {
                    toast(CyleraSDKUtil.parseMsg(event.getMessage()));
                }
                break;
        }
    }

    public void renderTitle() {
        // The suggestion badge is shown only when the plan has at least one suggestion.
        binding.tvTitle.setText(planResult.name);
        // 显示提醒数量
        if(planResult.suggestions!=null&&planResult.suggestions.size()>0){
            binding.linearSuggestion.setVisibility(View.VISIBLE);
        }else {
            binding.linearSuggestion.setVisibility(View.GONE);
        }
    }

    public void renderTextView() {
        binding.tvCancel.setText(getString(R.string.cylera_done));
    }

    @Override
    protected void onDestroy() {
        CyleraEventBusUtil.sendTagEvent(53, true);
        super.onDestroy();
    }

    // 判断plan是否变化了
    private boolean planSame(CyleraPlanResult plan1, CyleraPlanResult plan2){
        // Ids are compared ignoring case, and places are compared in order by isEqual.
        if(plan1.id.equalsIgnoreCase(plan2.id)&&isEqual(plan1.places,plan2.places)){
            return true;
        }
        return false;
    }

    // 用户编辑过后已加入行程的有使用票订阅的places
    private List<CyleraIndex> getAddedTicketablePlaces(CyleraPlanResult origPlan, CyleraPlanResult editedPlan){
        // A ticketed place in editedPlan counts as added when no place in origPlan equals it.
        // Example: orig has A (ticket), edited has A, B (ticket) and C (no ticket), so only B is
        // returned; a null origPlan returns every ticketed place, and a null editedPlan returns an
        // empty list.
        List<CyleraIndex> commercePlaces = new ArrayList<>();
        if(editedPlan!=null){
            for(CyleraPlace place: editedPlan.places){
                 if(place.has_ticket!=null&&place.has_ticket){
                    boolean isAdded = true;
                    if(origPlan!=null){
                        for(CyleraPlace p: origPlan.places){
                            if(p.equals(place)){
                                isAdded = false;
                                break;
                            }
                        }
                    }
                    if(isAdded){
                        commercePlaces.add(place.convertToCyleraIndexWithLevelTwoId());
                    }
                }
            }
        }
        return commercePlaces;
    }

    // 判断plan的places是否有发生变化
    private boolean isEqual(List<CyleraPlace> original, List<CyleraPlace> edited) {
        // Equal only with the same size and equal places at each index, so [A,B] against [B,A] is
        // false; a null or empty original list also gives false, even when edited is empty too.
        if (original != null && original.size() > 0 && original.size() == edited.size()) {
            for (int i = edited.size() - 1; i >= 0; i--) {
                if (!original.get(i).equals(edited.get(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    /**
     * Runs on both Back and Cancel, so either exit first sends event 25 and then gets the same
     * booking prompt. With the prompt shown, the screen finishes on its answer.
     */
    private void finishPage() {
        CyleraEventBusUtil.sendEvent(25);
        // The prompt is considered only when the Cancel label reads the "done" text; otherwise the
        // screen just finishes.
        if(getString(R.string.cylera_done).equals(binding.tvCancel.getText().toString())){
            List<CyleraIndex> addedTicketablePlaces = getAddedTicketablePlaces(lastPlanResult, planResult);
            if(addedTicketablePlaces.size()>0){
                // Updated before the dialog appears, so the next exit compares against this plan
                // whichever button is pressed.
                lastPlanResult = planResult;
                new AlertDialog.Builder(CyleraSDKPlanMapActivity.this)
                        .setTitle(R.string.cylera_tips)
                        .setMessage(R.string.cylera_update_plan_finish_hint)
                        .setNegativeButton(getString(R.string.no), (dialog, which) -> {
                                    finish();
                                }
                        ).setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    // The booking list holds every ticketed place in the plan, not only the newly
                    // added ones. Example: A (ticketed, already there) and B (ticketed, new) give
                    // a prompt because of B, but the listener receives [A, B]. Without a listener,
                    // Yes just finishes.
                    if(CyleraSDKUtil.getSDKFunction().getMyPlanBookNowListener()!=null){
                        // 需要预订的带票地点列表
                        List<CyleraIndex> cyleraIndices = new ArrayList<>();
                        if(planResult.places!=null&&planResult.places.size()>0){
                            for(CyleraPlace place: planResult.places){
                                if(place.has_ticket==null||!place.has_ticket){
                                    continue;
                                }
                                CyleraIndex cyleraIndex = place.convertToCyleraIndexWithLevelTwoId();
                                cyleraIndices.add(cyleraIndex);
                            }
                        }
                        CyleraSDKUtil.getSDKFunction().getMyPlanBookNowListener().onBookButtonClick(cyleraIndices);
                    }
                    finish();
                }).show();
            }else {
                finish();
            }
        }else{
            finish();
        }
    }
}
