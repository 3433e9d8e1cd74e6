package sg.cylera.sdkosp.ui.activity.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;


import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdkviewListBinding;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKBaseActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraViewPagerFragmentAdapter;
import sg.cylera.sdkosp.ui.fragment.plan.viewplanlist.AllViewPlanListFragment;
import sg.cylera.sdkosp.ui.fragment.plan.viewplanlist.AttractionViewPlanlistFragment;
import sg.cylera.sdkosp.ui.fragment.plan.viewplanlist.CyleraDiningFragment;
import sg.cylera.sdkosp.ui.fragment.plan.viewplanlist.CyleraPromotionsFragment;
import sg.cylera.sdkosp.ui.fragment.plan.viewplanlist.EventViewPlanListFragment;

/**
 * Places to add to a plan, one tab per category group ("type" 0 all, 1 attractions, 2 events,
 * 3 promotions, 4 dining). The pages add to and remove from selectPlaces; each change goes to the
 * plan map as event 37, which saves the plan. With IS_SHOW_ON_MAP a row can also be returned to
 * the caller under CYLERA_MAP_PLACE_KEY.
 */
public class CyleraSDKViewListActivity extends CyleraSDKBaseActivity {
    private ActivityCyleraSdkviewListBinding binding;
    public CyleraPlanResult planResult;
    public List<CyleraPlace> selectPlaces;
    private boolean isShowOnMap;

    public static void start(Context context, List<CyleraPlace> places, boolean isShowOnMap, CyleraPlanResult planResult) {
        Intent intent = new Intent(context, CyleraSDKViewListActivity.class);
        intent.putExtra("IS_SHOW_ON_MAP", isShowOnMap);
        intent.putExtra("plan_data", planResult);
        // This cast needs places to be an ArrayList at runtime, as the plan's lists are.
        intent.putParcelableArrayListExtra("cylera_place_list", (ArrayList<CyleraPlace>) places);
        context.startActivity(intent);
    }

    /**
     * A trail is listed once: true when the list already holds a place of the same trail (same
     * level_one_id).
     */
    public static boolean isContainedInTrailsList(CyleraPlace place, List<CyleraPlace> places) {
        for (CyleraPlace p : places) {
            if (p.level_one_id != null && p.level_one_id.equals(place.level_one_id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylera_sdkview_list);
        isShowOnMap = getIntent().getBooleanExtra("IS_SHOW_ON_MAP", false);
        planResult = getIntent().getParcelableExtra("plan_data");
        selectPlaces = getIntent().getParcelableArrayListExtra("cylera_place_list");
        // An empty plan may come without a list; the pages add into this one.
        if (selectPlaces == null) {
            selectPlaces = new ArrayList<>();
        }
        init();
    }

    @Override
    public void init() {
        binding.titlebar.setLeftOnClickListener(v -> finish());
        renderTextView();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AllViewPlanListFragment());
        fragments.add(new AttractionViewPlanlistFragment());
        fragments.add(new EventViewPlanListFragment());
        fragments.add(new CyleraPromotionsFragment());
        fragments.add(new CyleraDiningFragment());
        for (int i = 0; i < fragments.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putBoolean("IS_SHOW_ON_MAP", isShowOnMap);
            fragments.get(i).setArguments(bundle);
        }
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.show_all));
        titles.add(getString(R.string.cylera_attractions));
        titles.add(getString(R.string.cylera_events));
        titles.add(getString(R.string.cylera_promotions_category));
        titles.add(getString(R.string.cylera_dining_category));
        binding.viewpager.setAdapter(new CyleraViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // Every page stays alive, so each one sees the selection and plan events.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setupWithViewPager(binding.viewpager);
    }

    public void renderTextView() {
        binding.tvSelected.setText(getString(R.string.cylera_selected_places, selectPlaces.size()));
    }

    /**
     * Sends the selection to the plan map (event 37), which saves it as the plan's places.
     */
    public void updatePlanPlaces() {
        CyleraEventBusUtil.sendDataEvent(37, selectPlaces);
    }
}
