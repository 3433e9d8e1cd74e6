/*
 * Binds each CyleraPlanResult to a row with a name, a summary line and a horizontal strip of place
 * images. The summary joins the formatted trip start time, a place count and a budget label from
 * the budget_range array. A tap anywhere in the strip is reported through this adapter's own item
 * listener with the row's position, so callers register one listener for the whole list.
 */
package sg.cylera.sdkosp.ui.adapter;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenliu.library2.adapter.BaseDataBindingAdapter;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraRecyclerviewPlanDialogLayoutBinding;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;

public class CyleraPlanDialogListAdapter extends BaseDataBindingAdapter<CyleraPlanResult> {
    /**
     * Background colour for every row root; it defaults to white, and the second constructor
     * replaces it.
     */
    @ColorInt
    private int color = Color.WHITE;

    public CyleraPlanDialogListAdapter(@Nullable List<CyleraPlanResult> data) {
        super(R.layout.cylera_recyclerview_plan_dialog_layout, data);
    }

    public CyleraPlanDialogListAdapter(@Nullable List<CyleraPlanResult> data, @ColorInt int color) {
        super(R.layout.cylera_recyclerview_plan_dialog_layout, data);
        this.color = color;
    }

    @Override
    protected void convert(DataBindingViewHolder helper, CyleraPlanResult item) {
        CyleraRecyclerviewPlanDialogLayoutBinding binding = helper.getBinding();
        binding.getRoot().setBackgroundColor(color);
        binding.tvName.setText(item.name);

        // A null or empty place list gives "0 Places"; otherwise the size is used, e.g. 3 gives "3
        // Places".
        String placeDesc = "0 Places";
        if (item.places != null && item.places.size() > 0)
            placeDesc = item.places.size() + " Places";

        String[] budgets = mContext.getResources().getStringArray(R.array.budget_range);

        String budget;
        // A budget up to 50 takes the first label, above 50 up to 150 the second, and anything
        // higher the third, e.g. 120 gives budgets[1]. The array needs at least three entries.
        if (item.budget <= 50)
            budget = budgets[0];
        else if (item.budget > 50 && item.budget <= 150)
            budget = budgets[1];
        else
            budget = budgets[2];

        binding.tvDesc.setText(mContext.getString(R.string.cylera_plan_desc, CyleraSDKUtil.formatPlanTime(item.trip_start_time), placeDesc, budget));
        // Each bind sets a new horizontal layout manager and a new image adapter on the row's
        // inner list.
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        List<CyleraPlace> places = new ArrayList<>();
        if (item.places != null)
            places.addAll(item.places);

        // A blank CyleraPlace is appended after the real places, so the strip always has one more
        // item than the plan. Copying into a new list leaves item.places unchanged.
        places.add(new CyleraPlace());

        CyleraViewPlanDialogImgAdapter imgAdapter = new CyleraViewPlanDialogImgAdapter(places);
        // The tapped image's position is ignored. The outer listener gets this adapter, the row
        // root and the row's adapter position, read at tap time.
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getOnItemClickListener() != null)
                getOnItemClickListener().onItemClick(this, binding.getRoot(), helper.getAdapterPosition());
        });
        binding.recyclerview.setAdapter(imgAdapter);
    }

}
