package sg.cylera.sdkosp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.tool.CyleraImageUtil;

/**
 * The strip of place pictures in a plan row. A blank place (no name) is drawn as the add cell.
 */
public class CyleraViewPlanDialogImgAdapter extends BaseQuickAdapter<CyleraPlace, BaseViewHolder> {

    public CyleraViewPlanDialogImgAdapter(@Nullable List<CyleraPlace> data) {
        super(R.layout.cylera_recyclerview_plan_dialog_img_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CyleraPlace item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        if (item.name == null) {
            ivCover.setImageResource(R.drawable.cylera_suggestion_add);
        } else {
            CyleraImageUtil.getGlide(item.thumbnail).into(ivCover);
        }
    }
}
