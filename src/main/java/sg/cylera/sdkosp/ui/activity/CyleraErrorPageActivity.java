/*
 * Shows the common error page layout; init has no work, so the screen displays only what the
 * layout defines.
 */
package sg.cylera.sdkosp.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraErrorCommonPageBinding;

public class CyleraErrorPageActivity extends CyleraSDKBaseActivity {

    CyleraErrorCommonPageBinding binding;

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mActivity, R.layout.cylera_error_common_page);
        init();
    }
}
