/*
 * Shows a plan's places as one list, grouped under category header rows, lets the user narrow it
 * by keyword or by a single category, and returns the tapped place to the caller as the activity
 * result. onCreate binds the layout and calls init, which sets up the title bar, the list and the
 * search box. Each search or filter path builds a source list of places and categories and hands
 * it to sortPlace, which refills the one placeList the adapter holds and refreshes it. The search
 * box's right icon uses its drawable level as state: level 1 runs a search and level 2 clears it.
 */
package sg.cylera.sdkosp.ui.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdkcreatePlanListBinding;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlaceCategory;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.tool.CyleraCategoryUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraSearchUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKBaseActivity;
import sg.cylera.sdkosp.ui.adapter.SearchPlaceAdapter;
import sg.cylera.sdkosp.ui.helper.plan.CyleraSDKPlanListFilterPopHelper;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

public class CyleraSDKCreatePlanListActivity extends CyleraSDKBaseActivity {
    /**
     * Assigned in onCreate before init runs, because init and every later method read views
     * through it.
     */
    ActivityCyleraSdkcreatePlanListBinding binding;
    private CyleraSDKPlanListFilterPopHelper filterPopHelper;

    private List<CyleraPlace> placeList;
    private SearchPlaceAdapter placeAdapter;

    /**
     * Per-category flag used only inside sortPlace, where it is reset for each category so that
     * category gets at most one header.
     */
    boolean isTempHeader = true;

    @Override
    public void init() {
        // The launching intent must carry a plan under "plan_key"; without it plan.name throws.
        CyleraPlan plan = getIntent().getParcelableExtra("plan_key");
        binding.titlebar.setTitle(plan.name);
        filterPopHelper = new CyleraSDKPlanListFilterPopHelper(this);
        binding.titlebar.setLeftOnClickListener(v -> CyleraSDKCreatePlanListActivity.this.finish())
                .setRightOnClickListener(v -> filterPopHelper.showFilter());

        initRecyclerView();

        // Start in the search state; startToSearch moves the icon to level 2 once results are
        // shown.
        binding.ivEtRight.setImageLevel(1);
        binding.ivEtRight.setOnClickListener(v -> {
            // The icon's current level decides the action: at level 1 it searches, at any other
            // level it clears the text and hides the keyboard.
            int level = binding.ivEtRight.getDrawable().getLevel();
            if (level == 1) {
                startToSearch();
            } else {
                binding.etSearch.setText("");
                KeyboardUtils.hideSoftInput(CyleraSDKCreatePlanListActivity.this);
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
                // Only an emptied box triggers work, resetting the icon and restoring the full
                // grouped list; typing text searches only on the IME search key or an icon tap.
                if (StringUtils.isEmpty(s.toString())) {
                    binding.ivEtRight.setImageLevel(1);
                    sortPlace();
                }
            }
        });
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is consumed; returning false leaves other actions to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startToSearch();
                return true;
            }
            return false;
        });
    }


    private void startToSearch() {
        String key = binding.etSearch.getText().toString();
        if (!StringUtils.isEmpty(key)) {
            // With no places loaded nothing happens, so the icon stays at level 1.
            if (!CyleraPlaceUtil.isEmpty()) {
                KeyboardUtils.hideSoftInput(CyleraSDKCreatePlanListActivity.this.mActivity);
                search(key);
                binding.ivEtRight.setImageLevel(2);
            }
        } else {
            toast(CyleraSDKCreatePlanListActivity.this.getString(R.string.cylera_key_cant_null));
        }
    }

    private void search(String key) {
        if (CyleraPlaceUtil.isEmpty() || CyleraCategoryUtil.isEmpty()) {
            return;
        }
        if (placeList != null) {
            placeList.clear();
        }
        List<CyleraPlace> placeList = CyleraSearchUtil.search(key);
        List<CyleraPlaceCategory> categoryList = CyleraCategoryUtil.getCategories();
        sortPlace(placeList, categoryList);
    }

    /**
     * With isAll, all categories are used, or the full list when the box is empty. Otherwise only
     * the category with categoryId is shown, over keyword results or all places; an unknown id
     * leaves the list unchanged.
     */
    public void search(boolean isAll, int categoryId) {
        String key = binding.etSearch.getText().toString();
        if (isAll) {
            if (StringUtils.isEmpty(key)) {
                sortPlace();
            } else {
                search(key);
            }
        } else {
            CyleraPlaceCategory category = CyleraCategoryUtil.getCategoryById(categoryId);
            if (category != null) {
                List<CyleraPlaceCategory> categoryList = new ArrayList<>();
                categoryList.add(category);
                List<CyleraPlace> placeList;
                if (StringUtils.isEmpty(key)) {
                    placeList = CyleraPlaceUtil.getPlaces();
                } else {
                    placeList = CyleraSearchUtil.search(key);
                }
                sortPlace(placeList, categoryList);
            }
        }

    }

    private void sortPlace(List<CyleraPlace> placeList, List<CyleraPlaceCategory> categoryList) {
        // When either source is empty the list is not cleared or refreshed, so the previous rows
        // stay on screen.
        if (CyleraPlaceUtil.isEmpty() || CyleraCategoryUtil.isEmpty()) {
            return;
        }
        if (this.placeList != null) {
            this.placeList.clear();
        }
        // Output follows category order, not place order. With categories [A, B] and places
        // [p1(A), p2(B), p3(A)] the list becomes [A header, p1, p3, B header, p2]. Places whose
        // category is not in categoryList are dropped, and a category with no places gets no
        // header.
        for (CyleraPlaceCategory category : categoryList) {
            isTempHeader = true;
            int categoryId = category.id;
            for (CyleraPlace place : placeList) {
                if (place.category.id == categoryId) {
                    // Insert a category header before the first place of each category
                    if (isTempHeader) {
                        // A synthetic place that carries only the category name and the header
                        // layout type, so the adapter can draw it as a section title.
                        CyleraPlace title = new CyleraPlace();
                        title.name = category.name;
                        title.layoutType = CyleraPlace.LAYOUT_HEADER;
                        this.placeList.add(title);
                        isTempHeader = false;
                    }
                    this.placeList.add(place);
                }
            }
        }
        placeAdapter.notifyDataSetChanged();
        // Jump back to the top so a new result set is not shown from the old scroll position.
        if (this.placeList != null && this.placeList.size() > 0) {
            binding.recyclerview.scrollToPosition(0);
        }
    }

    private void sortPlace() {
        List<CyleraPlaceCategory> categoryList = CyleraCategoryUtil.getCategories();
        List<CyleraPlace> placeList = CyleraPlaceUtil.getPlaces();
        sortPlace(placeList, categoryList);
    }

    private void initRecyclerView() {
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        // The list must exist before the adapter wraps it and before sortPlace fills it, since
        // sortPlace mutates this same instance and then notifies the adapter.
        placeList = new ArrayList<>();
        placeAdapter = new SearchPlaceAdapter(placeList, true);
        binding.recyclerview.setAdapter(placeAdapter);
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(SizeUtils.dp2px(10), ContextCompat.getColor(mActivity, R.color.cylera_background)));
        sortPlace();
        placeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the same list the adapter shows, header rows included.
            CyleraPlace place = placeList.get(position);
            Intent intent = new Intent();
            intent.putExtra("CYLERA_MAP_PLACE_KEY", place);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        placeAdapter.isFirstOnly(false);
        placeAdapter.openLoadAnimation(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylera_sdkcreate_plan_list);
        init();
    }
}
