/*
 * Binds each CyleraTheme to a day-plan row: the image goes into the cover, the name is shown, and
 * the select mark appears only when isSelect is true.
 */
package sg.cylera.sdkosp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.allenliu.library2.adapter.BaseDataBindingAdapter;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraRecyclerviewDayPlanBinding;
import sg.cylera.sdkosp.sdk.model.CyleraTheme;
import sg.cylera.sdkosp.tool.CyleraImageUtil;

public class CyleraDayPlanAdapter extends BaseDataBindingAdapter<CyleraTheme> {

    public CyleraDayPlanAdapter(@Nullable List<CyleraTheme> data) {
        super(R.layout.cylera_recyclerview_day_plan, data);
    }

    @Override
    protected void convert(DataBindingViewHolder helper, CyleraTheme item) {
        CyleraRecyclerviewDayPlanBinding binding = helper.getBinding();
        CyleraImageUtil.getGlide(item.image).into(binding.ivCover);
        binding.tvName.setText(item.name);
        // Both branches set the visibility, so a recycled row does not keep the mark of the theme
        // it showed before.
        if (item.isSelect){
            binding.ivSelect.setVisibility(View.VISIBLE);
        }else {
            binding.ivSelect.setVisibility(View.GONE);
        }
    }
}
