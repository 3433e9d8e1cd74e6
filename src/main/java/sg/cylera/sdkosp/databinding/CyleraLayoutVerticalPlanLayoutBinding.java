/*
 * Holds typed references to one plan card of cylera_layout_vertical_plan_layout: the card
 * container, cover and delete images, drag area, and the name, arrival-time and play-time texts.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with that layout id. The shorter
 * overloads supply the default component and, without a parent, inflate detached. bind wraps an
 * already inflated card view instead of inflating a new one.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CyleraLayoutVerticalPlanLayoutBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView cardContainer;
    @NonNull
    public final android.widget.ImageView ivCover;
    @NonNull
    public final android.widget.ImageView ivDelete;
    @NonNull
    public final android.widget.LinearLayout linearDrag;
    @NonNull
    public final android.widget.TextView tvArrivalTime;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPlaytime;

    /**
     * The seven views are stored unchanged in final fields, so each reference stays the view found
     * when the binding was built. _localFieldCount goes to the base class.
     */
    protected CyleraLayoutVerticalPlanLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardContainer, android.widget.ImageView ivCover,
        android.widget.ImageView ivDelete, android.widget.LinearLayout linearDrag, android.widget.TextView tvArrivalTime,
        android.widget.TextView tvName, android.widget.TextView tvPlaytime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContainer = cardContainer;
        this.ivCover = ivCover;
        this.ivDelete = ivDelete;
        this.linearDrag = linearDrag;
        this.tvArrivalTime = tvArrivalTime;
        this.tvName = tvName;
        this.tvPlaytime = tvPlaytime;
    }

    @NonNull
    public static CyleraLayoutVerticalPlanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraLayoutVerticalPlanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is handed to inflateInternal unchanged; the overloads without it pass
        // DataBindingUtil's default component.
        return ViewDataBinding.<CyleraLayoutVerticalPlanLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_layout_vertical_plan_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraLayoutVerticalPlanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraLayoutVerticalPlanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CyleraLayoutVerticalPlanLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_layout_vertical_plan_layout, null, false, component);
    }
    /**
     * Expects the root of cylera_layout_vertical_plan_layout, because the result is cast to this
     * type.
     */
    public static CyleraLayoutVerticalPlanLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraLayoutVerticalPlanLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // This calls the inherited three-argument ViewDataBinding.bind with the vertical plan
        // layout id.
        return (CyleraLayoutVerticalPlanLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_layout_vertical_plan_layout);
    }
}
