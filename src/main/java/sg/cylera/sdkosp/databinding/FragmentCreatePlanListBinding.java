/*
 * Exposes the views of fragment_create_plan_list and the binding of its included long-press
 * layout, with static factories that inflate the layout or attach to a view inflated from it. One
 * field is itself a ViewDataBinding rather than a View. The constructor registers it with
 * setContainedBinding, so rebind requests from the child are routed through this binding. The
 * factories end in ViewDataBinding.inflateInternal or bind with this layout id, and the overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the plan list page: the place list, its handlers and the long-press hint.
 */
public abstract class FragmentCreatePlanListBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView cardOptimize;
    @NonNull
    public final androidx.cardview.widget.CardView cardSinglePlaceHandler;
    @NonNull
    public final android.widget.FrameLayout frameAdd;
    @NonNull
    public final android.widget.LinearLayout linearMultiPlaceHandler;
    /**
     * Binding of the included layout, not a View itself. Its root view is reached through
     * longPress.getRoot().
     */
    @NonNull
    public final sg.cylera.sdkosp.databinding.CyleraLongPressLayoutBinding longPress;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    protected FragmentCreatePlanListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardOptimize
        , androidx.cardview.widget.CardView cardSinglePlaceHandler
        , android.widget.FrameLayout frameAdd
        , android.widget.LinearLayout linearMultiPlaceHandler
        , sg.cylera.sdkosp.databinding.CyleraLongPressLayoutBinding longPress
        , androidx.recyclerview.widget.RecyclerView recyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardOptimize = cardOptimize;
        this.cardSinglePlaceHandler = cardSinglePlaceHandler;
        this.frameAdd = frameAdd;
        this.linearMultiPlaceHandler = linearMultiPlaceHandler;
        this.longPress = longPress;
        // Runs right after longPress is assigned, so the child is linked to this parent before any
        // rebind can be requested.
        setContainedBinding(this.longPress);
        this.recyclerview = recyclerview;
    }

    @NonNull
    public static FragmentCreatePlanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCreatePlanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. With attachToRoot true, the fragment layout is added to root before
        // the binding is returned.
        return ViewDataBinding.<FragmentCreatePlanListBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.fragment_create_plan_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCreatePlanListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCreatePlanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCreatePlanListBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.fragment_create_plan_list, null, false, component);
    }
    public static FragmentCreatePlanListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCreatePlanListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tree inflated from fragment_create_plan_list.
        return (FragmentCreatePlanListBinding)bind(component, view, sg.cylera.sdkosp.R.layout.fragment_create_plan_list);
    }
}
