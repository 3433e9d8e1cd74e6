/*
 * Builds a bottom popup with a cancel button and a two-row list, a heading row and a remove row,
 * for acting on one plan in a fragment's list. showPop stores the plan position, sends event 42
 * through CyleraEventBusUtil, sets a dismiss listener that sends event 43, and shows the popup at
 * the bottom of the activity's content view. Tapping the remove row passes the stored position to
 * CyleraPlanFragment.removePlan and closes the popup. FilterAdapter styles the two rows.
 */
package sg.cylera.sdkosp.ui.helper.plan;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.allenliu.library2.adapter.BaseDataBindingAdapter;
import com.allenliu.library2.tool.PopupUtil;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraPlanActionItemBinding;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraPlanFragment;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

public class CyleraPlanActionPopHelper {


    private PopupWindow popupWindow;

    private Fragment fragment;

    /**
     * Position from the last showPop call; the remove row reads it, so it has meaning only after
     * showPop.
     */
    private int pos;


    public CyleraPlanActionPopHelper(Fragment fragment) {
        this.fragment = fragment;
        popupWindow = PopupUtil.getPopPuPopupWindow(fragment.getContext(), R.layout.cylera_plan_action_item, R.style.popup_anim_style, false);
        // Binds the popup's inflated content so the cancel button and the recycler view can be
        // reached.
        CyleraPlanActionItemBinding binding = DataBindingUtil.bind(popupWindow.getContentView());
        binding.cancel.setOnClickListener(v -> dismiss());
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(fragment.getContext(), R.color.cylera_greyish)));
        List<String> data = new ArrayList<>();
        data.add(fragment.getContext().getString(R.string.cylera_actions));
        data.add(fragment.getContext().getString(R.string.cylera_remove));
        FilterAdapter adapter = new FilterAdapter(R.layout.cylera_plan_action_item_layotu, data);
        binding.recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Taps on the heading row do nothing. The popup closes after remove even if the
            // fragment is not a CyleraPlanFragment.
            if (position == 1) {
                if (fragment instanceof CyleraPlanFragment) {
                    ((CyleraPlanFragment) fragment).removePlan(pos);
                }
                dismiss();
            }
        });
    }


    public void showPop(int pos) {
        this.pos = pos;
        CyleraEventBusUtil.sendEvent(42);
        // Set again on every call, replacing the previous listener, so event 43 follows every
        // close, whether by cancel, by remove or otherwise.
        popupWindow.setOnDismissListener(() -> {
            CyleraEventBusUtil.sendEvent(43);
        });
        popupWindow.showAtLocation((View) fragment.getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    /**
     * The check means calling this while the popup is hidden does nothing.
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public class FilterAdapter extends BaseDataBindingAdapter<String> {


        public FilterAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseDataBindingAdapter.DataBindingViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv);
            textView.setText(item);
            // Row 0, the heading, is blue-grey and row 1, remove, is red, both at 16 sp; any later
            // row keeps the layout's default style.
            if (helper.getAdapterPosition() == 0) {
                textView.setTextSize(16);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.cylera_blue_grey));
            } else if (helper.getAdapterPosition() == 1) {
                textView.setTextSize(16);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.cylera_red));
            }
        }
    }
}
