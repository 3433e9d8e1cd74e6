/*
 * Exposes the views of the cylera_plan_bottom_layout resource as final fields, and offers static
 * factories that either inflate that layout or attach to a root view that is already inflated.
 * Each overload without a component argument passes DataBindingUtil's default component on to the
 * overload that takes one. That overload hands the layout id to inflateInternal, or to
 * ViewDataBinding.bind. The concrete subclass for this layout finds the views and passes them to
 * the protected constructor.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the plan panel under the plan map: the paged and the grid place lists, switch and
 * optimize.
 */
public abstract class CyleraPlanBottomLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.widget.FrameLayout frameOptimize;
    @NonNull
    public final android.widget.FrameLayout frameSwitch;
    @NonNull
    public final android.widget.LinearLayout linearRecyclerview2;
    /**
     * longPress is a binding for an included layout, not a plain view, so the views inside it are
     * reached through its own fields.
     */
    @NonNull
    public final sg.cylera.sdkosp.databinding.CyleraLongPressLayoutBinding longPress;
    @NonNull
    public final android.widget.LinearLayout planLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager recyclerview;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview2;

    /**
     * The views arrive already found by the subclass; _localFieldCount tells the base class how
     * many observable slots to reserve for change tracking.
     */
    protected CyleraPlanBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameContainer
        , android.widget.FrameLayout frameOptimize
        , android.widget.FrameLayout frameSwitch
        , android.widget.LinearLayout linearRecyclerview2
        , sg.cylera.sdkosp.databinding.CyleraLongPressLayoutBinding longPress
        , android.widget.LinearLayout planLayout
        , androidx.viewpager.widget.ViewPager recyclerview
        , androidx.recyclerview.widget.RecyclerView recyclerview2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.frameOptimize = frameOptimize;
        this.frameSwitch = frameSwitch;
        this.linearRecyclerview2 = linearRecyclerview2;
        this.longPress = longPress;
        // Registers longPress as contained in this binding, so the base class treats it as part of
        // this binding rather than as a standalone one.
        setContainedBinding(this.longPress);
        this.planLayout = planLayout;
        this.recyclerview = recyclerview;
        this.recyclerview2 = recyclerview2;
    }

    @NonNull
    public static CyleraPlanBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so any binding adapters come from whatever
        // component was set globally.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout params and the caller must add getRoot() itself.
        return ViewDataBinding.<CyleraPlanBottomLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_bottom_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraPlanBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the layout's root gets no parent layout params and is not
        // attached anywhere until the caller adds it.
        return ViewDataBinding.<CyleraPlanBottomLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_bottom_layout, null, false, component);
    }
    public static CyleraPlanBottomLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraPlanBottomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated cylera_plan_bottom_layout,
        // because the layout id picks which binding class is created.
        return (CyleraPlanBottomLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_plan_bottom_layout);
    }
}
