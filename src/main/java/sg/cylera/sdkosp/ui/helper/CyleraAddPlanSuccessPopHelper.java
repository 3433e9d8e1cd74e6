/*
 * Shows a bottom popup confirming that a plan was created, naming the plan and its first place in
 * a styled sentence. The constructor inflates and binds the popup and wires its done button, while
 * showPop and dismissPop act only when the window's showing state calls for it. Pressing done
 * stores the plan locally, sends an update event, closes the popup and finishes the hosting
 * activity, so the popup should be shown from the activity that is meant to close.
 */
package sg.cylera.sdkosp.ui.helper;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.allenliu.library2.tool.PopupUtil;
import com.blankj.utilcode.util.SpanUtils;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraCreateAddPlanSuccessLayoutBinding;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;

public class CyleraAddPlanSuccessPopHelper {

    CyleraCreateAddPlanSuccessLayoutBinding binding;
    private PopupWindow popupWindow;
    private Activity context;

    /**
     * Kept private so every instance gets its activity and plan through the public constructor;
     * without it popupWindow and binding would stay null.
     */
    private CyleraAddPlanSuccessPopHelper() {

    }

    public CyleraAddPlanSuccessPopHelper(Activity context, CyleraPlanResult planResult) {
        this.context = context;
        // The popup spans the full screen width, and the binding is taken from its
        // already-inflated content view.
        popupWindow = PopupUtil.getPopPuPopupWindow(this.context, R.layout.cylera_create_add_plan_success_layout, ViewGroup.LayoutParams.MATCH_PARENT, false);
        binding = DataBindingUtil.bind(popupWindow.getContentView());
        SpanUtils spanUtils = new SpanUtils();
        Typeface typefaceMedium = Typeface.createFromAsset(context.getResources().getAssets(), context.getString(R.string.cylera_font_medium));
        // Builds "The plan <name> with <place> has been created." all in black, with the plan name
        // and the first place's name in the medium font. planResult.places must hold at least one
        // place, or get(0) throws before the popup is usable.
        SpannableStringBuilder spannableStringBuilder = spanUtils.append("The plan ").setForegroundColor(ContextCompat.getColor(context, R.color.cylera_black))
                .append(planResult.name).setForegroundColor(ContextCompat.getColor(context, R.color.cylera_black))
                .setTypeface(typefaceMedium)
                .append(" with ").setForegroundColor(ContextCompat.getColor(context, R.color.cylera_black))
                .append(planResult.places.get(0).name).setForegroundColor(ContextCompat.getColor(context, R.color.cylera_black))
                .setTypeface(typefaceMedium)
                .append(" has been created.").setForegroundColor(ContextCompat.getColor(context, R.color.cylera_black))
                .create();
        binding.tv.setText(spannableStringBuilder);
        // Order matters here: local data is updated before the update event is sent, and the popup
        // is dismissed before finish() ends the activity it is attached to.
        binding.cardDone.setOnClickListener(v -> {
            CyleraPlanUtil.updateLocalPlanData(planResult);
            CyleraEventBusUtil.sendUpdatePlanEvent();//通知计划页面更新数据
            dismissPop();
            context.finish();
        });
    }

    public void showPop() {
        // Guards against showing twice; the popup is anchored to the activity's content view at
        // the bottom with no offset.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation((View) context.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPop() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
