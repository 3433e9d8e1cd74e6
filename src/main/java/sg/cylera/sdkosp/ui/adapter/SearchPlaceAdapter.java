package sg.cylera.sdkosp.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;

/**
 * Rows of a place list: header rows (layoutType LAYOUT_HEADER, whose name is the title) and place
 * rows. In add mode, picking places for a plan, the add mark shows on the places a plan can take.
 */
public class SearchPlaceAdapter extends BaseQuickAdapter<CyleraPlace, BaseViewHolder> {
    private boolean isAdd;

    public SearchPlaceAdapter(@Nullable List<CyleraPlace> data, boolean isAdd) {
        super(R.layout.cylera_recyclerview_plan_list_layout, data);
        this.isAdd = isAdd;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty view (no item) keeps the base class's type.
        CyleraPlace place = getItem(position);
        if (place != null && place.layoutType == CyleraPlace.LAYOUT_HEADER) {
            return CyleraPlace.LAYOUT_HEADER;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows get no click listener; their clicks are ignored anyway.
        if (viewType == CyleraPlace.LAYOUT_HEADER) {
            return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cylera_recyclerview_listplan_layotu, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, CyleraPlace item) {
        if (item.layoutType == CyleraPlace.LAYOUT_HEADER) {
            helper.setText(R.id.tv_header, item.name);
            return;
        }
        helper.setText(R.id.tv_name, item.name);
        CyleraImageUtil.getGlide(item.thumbnail).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setGone(R.id.linear_location, !TextUtils.isEmpty(item.region));
        helper.setText(R.id.tv_location, item.region);
        helper.setGone(R.id.linear_dining, false);
        CyleraSDKUtil.setRating(mContext, helper.getView(R.id.linear_rating_container), helper.getView(R.id.linear_rating), item.rating, item.tripadvisor_reviews);
        CyleraSDKUtil.setPrice(helper.getView(R.id.tv_from), helper.getView(R.id.tv_price), item);
        helper.setGone(R.id.card_Add, isAdd && item.category != null && CyleraPlanUtil.checkIfOutDate(item.category.name));
        helper.setGone(R.id.frame_remove, false);
    }
}
