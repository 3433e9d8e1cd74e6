/*
 * Fills each voucher row through the generated binding for cylera_vlist_voucher_item: the place
 * thumbnail through Glide, the place name, the discount text from UserVoucher, and the expiry
 * formatted into voucher_valid_till. item.place must be non-null, because its fields are read
 * without a check.
 */
package sg.cylera.sdkosp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.allenliu.library2.adapter.BaseDataBindingAdapter;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraVlistVoucherItemBinding;
import sg.cylera.sdkosp.sdk.model.UserVoucher;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;

/**
 * One row per voucher: the place's picture and name, the discount and the expiry. Redeemed
 * vouchers carry the stamp.
 */
public class CyleraVoucherListAdapter extends BaseDataBindingAdapter<UserVoucher> {

    public CyleraVoucherListAdapter(@Nullable List<UserVoucher> data) {
        super(R.layout.cylera_vlist_voucher_item, data);
    }

    @Override
    protected void convert(DataBindingViewHolder helper, UserVoucher item) {
        CyleraVlistVoucherItemBinding binding = helper.getBinding();
        CyleraImageUtil.getGlide(item.place.thumbnail).into(binding.placeAvatar);
        binding.placeName.setText(item.place.name);
        binding.discountAmount.setText(item.discountAmountPrintable(mContext));
        binding.validTill.setText(mContext.getString(R.string.voucher_valid_till, CyleraSDKUtil.formatVoucherTime(item.expiry_date)));
        // The status match ignores case, so "REDEEMED" also shows the stamp. Any other status,
        // including null, hides it, which also resets a recycled row.
        binding.stamp.setVisibility("redeemed".equalsIgnoreCase(item.current_status) ? View.VISIBLE : View.GONE);
    }
}
