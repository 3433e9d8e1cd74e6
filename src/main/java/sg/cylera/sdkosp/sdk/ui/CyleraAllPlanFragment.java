/*
 * Shows a user's plans as two swipeable pages, each a CyleraPlanFragment given the same userId and
 * a type of 0 or 1, titled scheduled and past. onCreateView inflates the layout, then builds the
 * pages, adapter and tabs. Tabs use inflated TextViews whose color marks the selected one: orange
 * when selected, dark grey otherwise. When the fragment is shown again, the first page is
 * refreshed. Incoming events toggle a background overlay, and showErrorPage hands the error layout
 * to a network-error helper.
 */
package sg.cylera.sdkosp.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.allenliu.library2.eventbus.CommonEvent;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraLayoutAllPlanBinding;
import sg.cylera.sdkosp.tool.CyleraErrorUtil;
import sg.cylera.sdkosp.tool.CyleraFontUtil;
import sg.cylera.sdkosp.ui.adapter.CyleraViewPagerFragmentAdapter;
import sg.cylera.sdkosp.ui.fragment.CyleraSDKBaseFragment;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraPlanFragment;

public class CyleraAllPlanFragment extends CyleraSDKBaseFragment {
    /**
     * Set only in onCreateView; the event handler and showErrorPage dereference it, so they assume
     * the view has been created.
     */
    CyleraLayoutAllPlanBinding binding;
    /**
     * Filled by initViewPagerAndTab; index 0 is the type 0 page, the one refreshed when the
     * fragment is shown again.
     */
    private List<Fragment> fragments;
    private CyleraViewPagerFragmentAdapter fragmentAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.cylera_layout_all_plan, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        initViewPagerAndTab();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                // Any exception from the lookup or refresh is printed and dropped, so becoming
                // visible never throws from here.
                if (fragments != null && fragments.get(0) instanceof CyleraPlanFragment) {
                    ((CyleraPlanFragment) fragments.get(0)).refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViewPagerAndTab() {
        fragments = new ArrayList<>();
        // The loop index becomes the page type, so page 0 gets type 0 and page 1 gets type 1, in
        // the same order as the titles below.
        for (int i = 0; i < 2; i++) {
            CyleraPlanFragment routeFragment = new CyleraPlanFragment();
            Bundle bundle = new Bundle();
            // Requires this fragment's arguments to be set; if getArguments() returns null, this
            // line throws.
            bundle.putString("userId", getArguments().getString("userId"));
            bundle.putInt("type", i);
            routeFragment.setArguments(bundle);
            fragments.add(routeFragment);
        }

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.cylera_scheduled));
        titles.add(getString(R.string.cylera_past));
        fragmentAdapter = new CyleraViewPagerFragmentAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewpager.setAdapter(fragmentAdapter);
        // A limit of 5 is above the two pages, so both stay created while either is shown.
        binding.viewpager.setOffscreenPageLimit(5);
        // Tabs are generated from the pager's adapter here, so the custom views below can only be
        // attached after this call.
        binding.tabLayout.setupWithViewPager(binding.viewpager);

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                TextView tabTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.cylera_tab_item, binding.tabLayout, false);
                tabTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabTextView.setText(tab.getText());
                tab.setCustomView(tabTextView);
                CyleraFontUtil.applyFontBold(tabTextView);

                // The listener is registered after this loop, so the first tab's initial highlight
                // is applied by hand here.
                if (i == 0) {
                    tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.cylera_orangeish));
                }
            }
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on every tab having been given the TextView custom view in the loop
                // above.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.cylera_orangeish));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.cylera_dark_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onFragmentReceiveEvent(CommonEvent commonEvent) {
        // Event 42 shows the background overlay, event 43 hides it
        switch (commonEvent.getEventType()) {
            case 42:
                binding.viewBackground.setVisibility(View.VISIBLE);
                break;
            case 43:
                binding.viewBackground.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Takes the click listener to run on the error layout; the check and display are left to
     * CyleraErrorUtil.
     */
    public void showErrorPage(View.OnClickListener clickListener) {
        CyleraErrorUtil.verifyNetworkAndShowError(binding.errorLayout, clickListener);
    }
}
