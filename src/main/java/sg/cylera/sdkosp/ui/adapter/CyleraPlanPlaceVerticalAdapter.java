/*
 * Binds each place of a plan to a cell of the library's draggable grid. Each cell shows the
 * place's name, its stay time, its opening hours in two colours and a cover picture. The delete
 * button reads the host fragment's currentMode each time it is tapped, so a mode change takes
 * effect without a rebind. Outside shared-plan mode, removal goes through the fragment's
 * planManager after the user confirms.
 */
package sg.cylera.sdkosp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanMapFragment;

/**
 * The plan's places as a draggable grid under the plan map. The delete button asks, then removes
 * the place through the plan manager; in shared-plan mode it offers the download instead.
 */
public class CyleraPlanPlaceVerticalAdapter extends BaseItemDraggableAdapter<CyleraPlace, BaseViewHolder> {
    /**
     * This is the host fragment, not an Android Context. The delete button uses its currentMode,
     * showDownloadDialog and planManager. mContext from the base adapter supplies the strings and
     * colours.
     */
    private CyleraCreatePlanMapFragment context;

    public CyleraPlanPlaceVerticalAdapter(CyleraCreatePlanMapFragment context, @Nullable List<CyleraPlace> data) {
        super(R.layout.cylera_layout_vertical_plan_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CyleraPlace item) {
        helper.setText(R.id.tv_name, item.name);
        // visiting_time is formatted by CyleraSDKUtil.formatPlayTime and then placed into the
        // cylera_stay_time format string.
        helper.setText(R.id.tv_playtime, mContext.getString(R.string.cylera_stay_time, CyleraSDKUtil.formatPlayTime(item.visiting_time)));
        SpanUtils spanUtils = new SpanUtils();
        // SpanUtils applies each setForegroundColor to the segment appended just before it, so the
        // open label is mid green and the hours text is blue grey.
        spanUtils.append(mContext.getString(R.string.cylera_open)).setForegroundColor(ContextCompat.getColor(mContext, R.color.cylera_mid_green))
                .append(item.operation_hours).setForegroundColor(ContextCompat.getColor(mContext, R.color.cylera_blue_grey));
        helper.setText(R.id.tv_arrival_time, spanUtils.create());
        ImageView ivCover = helper.getView(R.id.iv_cover);
        CyleraImageUtil.getGlide(item.thumbnail).into(ivCover);
        // The listener is set on every bind and captures this row's item, so a recycled cell acts
        // on the place it now shows.
        helper.getView(R.id.iv_delete).setOnClickListener(v -> {
            // The mode is read at tap time, not at bind time.
            if (context.currentMode == CyleraCreatePlanMapFragment.MODE_SHARED_PLAN_VIEW) {
                context.showDownloadDialog();
                return;
            }
            // Only the dialog's confirming callback runs the removal, and it passes null for the
            // view argument.
            CyleraPlanUtil.deleteConfirmDialog(mContext, item.name, (dialog, which) -> context.planManager.onAddBtnClick(item, null));
        });
    }
}
