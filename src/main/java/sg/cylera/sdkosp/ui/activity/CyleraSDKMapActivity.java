/*
 * Opens the SDK map screen: onCreate sets the layout first, then init reads the index extra,
 * stores it in a new map fragment's arguments and places that fragment in the container.
 */
package sg.cylera.sdkosp.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdkmapBinding;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment;

/**
 * Hosts CyleraSDKMapFragment and passes the CyleraIndex extra on under the same key.
 */
public class CyleraSDKMapActivity extends CyleraSDKBaseActivity {

    ActivityCyleraSdkmapBinding binding;
    public static final String CYLERA_INDEX = "cyleraIndex";

    @Override
    public void init() {
        // Without the extra this is null, and the fragment receives null under the same key.
        CyleraIndex cyleraIndex = getIntent().getParcelableExtra(CYLERA_INDEX);
        CyleraSDKMapFragment fragment = new CyleraSDKMapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CYLERA_INDEX, cyleraIndex);
        fragment.setArguments(bundle);
        // replace leaves one map fragment in the container even if init runs again; commit applies
        // the change asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cylera_fragment_container, fragment)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init commits into cylera_fragment_container.
        binding = DataBindingUtil.setContentView(mActivity, R.layout.activity_cylera_sdkmap);
        init();
    }
}
