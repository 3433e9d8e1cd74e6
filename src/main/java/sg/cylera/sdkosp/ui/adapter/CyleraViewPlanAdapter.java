package sg.cylera.sdkosp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;

/**
 * One row per plan: its name, day and number of places, a ticket mark once the plan's ticket data
 * has arrived, the actions button and, when the host handles it, the Grab link.
 */
public class CyleraViewPlanAdapter extends BaseQuickAdapter<CyleraPlanResult, BaseViewHolder> {

    public CyleraViewPlanAdapter(@Nullable List<CyleraPlanResult> data) {
        super(R.layout.cylera_recyclerview_view_plan_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CyleraPlanResult item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_time, CyleraSDKUtil.formatPlanTime(item.trip_start_time));
        // A null places list counts as 0, as in the plan dialog list.
        helper.setText(R.id.tv_places, (item.places == null ? 0 : item.places.size()) + " Places");
        helper.setGone(R.id.iv_ticket, item.ticketData != null);
        helper.setGone(R.id.linear_grab, CyleraSDKUtil.getSDKFunction().getGrabClickListener() != null);
        helper.addOnClickListener(R.id.iv_Action).addOnClickListener(R.id.linear_grab);
    }
}
