/*
 * Lets the user pick one theme for the plan received as plan_data and then asks the server to
 * generate the itinerary. init starts HttpHelper.getThemes, and its result arrives as event 18,
 * which fills the adapter's list. Tapping a theme makes it the single selection, tracked by
 * lastSelctIndex and selectThemes. The button sends the plan with that theme id through
 * autoGeneration, and event 45 then saves the returned itinerary locally and opens
 * CyleraSDKPlanMapActivity in view mode.
 */
package sg.cylera.sdkosp.ui.activity.plan;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdkcreateDayPlanBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.CyleraTheme;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraGetThemeResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKBaseActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraDayPlanAdapter;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanMapFragment;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

public class CyleraSDKCreateDayPlanActivity extends CyleraSDKBaseActivity {

    ActivityCyleraSdkcreateDayPlanBinding binding;
    private CyleraPlan plan;
    private List<CyleraTheme> list;
    private CyleraDayPlanAdapter adapter;
    /**
     * -1 means no theme is selected yet; the generate button refuses to send while it holds that
     * value.
     */
    private int lastSelctIndex = -1;
    /**
     * Holds at most one theme id, because each tap clears it before adding.
     */
    private ArrayList<Integer> selectThemes;
    @Override
    public void init() {
        plan = getIntent().getParcelableExtra("plan_data");
        selectThemes = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new CyleraDayPlanAdapter(list);
        showLoadingProgressBar();
        // The theme request starts before the adapter is attached; case 18 fills list later and
        // notifies the adapter.
        HttpHelper.getThemes();
        binding.titlebar.setLeftOnClickListener(v -> finish());
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(SizeUtils.dp2px(20), ContextCompat.getColor(mActivity, R.color.white), 0));
        binding.recyclerview.setAdapter(adapter);

        binding.btnManualGeneration.setOnClickListener(view -> {
            if (lastSelctIndex!=-1){
                showLoadingProgressBar();
                // The single selected id becomes the plan's whole theme_ids array; for example,
                // choosing theme id 7 sends theme_ids [7].
                plan.theme_ids =selectThemes.toArray(new Integer[selectThemes.size()]);
                HttpHelper.autoGeneration(plan);
            }else {
                toast(getString(R.string.cylera_select_theme));
            }
        });
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            selectThemes.clear();
            // Only the previous row's flag is cleared, so at most one theme shows as selected.
            if(lastSelctIndex!=-1){
                list.get(lastSelctIndex).isSelect= false;
            }
            list.get(position).isSelect = true;
            lastSelctIndex = position;
            selectThemes.add(list.get(position).id);
            adapter.notifyDataSetChanged();
            // smoothScrollToPosition brings the chosen theme into view in the horizontal list.
            binding.recyclerview.smoothScrollToPosition(position);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylera_sdkcreate_day_plan);
        init();
    }

    @Override
    public void onActivityReceiveEvent(CommonEvent commonEvent) {
        dimissProgressBar();
        switch (commonEvent.getEventType()) {
            case 18:
                if (commonEvent.isSuccessful()) {
                    CyleraGetThemeResp themeResp = (CyleraGetThemeResp) commonEvent.getData();
                    List<CyleraTheme> dataList = themeResp.themes;
                    if (dataList != null && dataList.size() > 0) {
                        // Themes are appended to the existing list; they do not replace it.
                        list.addAll(dataList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    toast(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                }
                break;
            case 25:
                finish();
                break;
            case 45:
                if (commonEvent.isSuccessful()){
                    CyleraPlanBuildResp planBuildResp = (CyleraPlanBuildResp) commonEvent.getData();
                    CyleraPlanResult itinerary = planBuildResp.itinerary;
                    // The generated itinerary is saved locally before the map screen opens, and a
                    // failure only shows a toast.
                    CyleraPlanUtil.updateLocalPlanData(itinerary);
                    goToPlanEdit(itinerary);
                }else {
                    toast(CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                }
                break;
        }
    }

    private void goToPlanEdit(CyleraPlanResult result) {
        // The result takes the user_id of the plan this screen received before it is passed on.
        result.user_id = plan.user_id;
        Intent intent = new Intent(mActivity, CyleraSDKPlanMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("plan_data", result);
        bundle.putInt("plan_mode", CyleraCreatePlanMapFragment.MODE_VIEW);
        // select_place_list from this screen's own intent is forwarded only when it has entries.
        ArrayList<CyleraPlace> selectList = getIntent().getParcelableArrayListExtra("select_place_list");
        if (selectList != null && selectList.size() > 0) {
            bundle.putParcelableArrayList("select_place_list", selectList);
        }
        intent.putExtra("data", bundle);
        // This screen stays open behind the map screen, so going back returns here.
        startActivity(intent);
    }
}
