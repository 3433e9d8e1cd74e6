package sg.cylera.sdkosp.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityUserVoucherBinding;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.adapter.CyleraViewPagerFragmentAdapter;
import sg.cylera.sdkosp.ui.fragment.VoucherListFragment;

/**
 * The signed-in user's vouchers in three tabs: collected, redeemed and expired ("type" 0, 1, 2 of
 * VoucherListFragment).
 */
public class UserVoucherActivity extends CyleraSDKBaseActivity {
    private ActivityUserVoucherBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_voucher);
        init();
    }

    @Override
    public void init() {
        binding.titlebar.setLeftOnClickListener(v -> onBackPressed());
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Fragment fragment = new VoucherListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putString("userId", CyleraUserUtil.getUserId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.cylera_voucher_collected));
        titles.add(getString(R.string.cylera_voucher_redeemed));
        titles.add(getString(R.string.cylera_voucher_expired));
        binding.viewPager.setAdapter(new CyleraViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabs.setupWithViewPager(binding.viewPager);
    }
}
