/*
 * Fills one screen from a CyleraPlace taken from the intent in onCreate. init must run after both
 * the binding and the place are set, because it reads both.
 */
package sg.cylera.sdkosp.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityRealTimeQueueBinding;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;

/**
 * Shows the latest queue record (image, time and date) of the place passed under CYLERA_PLACE.
 */
public class RealTimeQueueActivity extends CyleraSDKBaseActivity {
    private ActivityRealTimeQueueBinding binding;
    public static final String CYLERA_PLACE = "CYLERA_PLACE";
    private CyleraPlace place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_real_time_queue);
        // The place must be present and have a latest queue record, because init dereferences both
        // without checks.
        place = getIntent().getParcelableExtra(CYLERA_PLACE);
        init();
    }

    @Override
    public void init() {
        // The title bar's left button acts like the back key.
        binding.titlebar.setLeftOnClickListener(v -> onBackPressed());
        CyleraImageUtil.getGlide(place.latest_place_queue_record.image_url).into(binding.recordImage);
        binding.recordPlaceName.setText(place.name);
        // The same created_at value is formatted twice, as a time and as a date.
        binding.recordTime.setText(CyleraSDKUtil.formatQueueRecordTime(place.latest_place_queue_record.created_at));
        binding.recordDate.setText(CyleraSDKUtil.formatQueueRecordDate(place.latest_place_queue_record.created_at));
    }
}
