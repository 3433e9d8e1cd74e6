/*
 * Holds typed references to the all-plan screen's error page, TabLayout, background view and
 * ViewPager, and creates or attaches a binding for cylera_layout_all_plan. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout id. The shorter overloads supply the
 * default component and, without a parent, inflate detached. bind wraps an already inflated view
 * instead of inflating a new one.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CyleraLayoutAllPlanBinding extends ViewDataBinding {

    @NonNull
    public final sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final android.view.View viewBackground;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewpager;

    /**
     * The four views are stored unchanged in final fields; _localFieldCount goes to the base
     * class.
     */
    protected CyleraLayoutAllPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout, com.google.android.material.tabs.TabLayout tabLayout,
        android.view.View viewBackground, androidx.viewpager.widget.ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorLayout = errorLayout;
        this.tabLayout = tabLayout;
        this.viewBackground = viewBackground;
        this.viewpager = viewpager;
    }

    @NonNull
    public static CyleraLayoutAllPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraLayoutAllPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CyleraLayoutAllPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_layout_all_plan, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraLayoutAllPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraLayoutAllPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CyleraLayoutAllPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_layout_all_plan, null, false, component);
    }
    /**
     * Expects the root of cylera_layout_all_plan, because the result is cast to this type.
     */
    public static CyleraLayoutAllPlanBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraLayoutAllPlanBinding bind(@NonNull View view, @Nullable Object component) {
        // This calls the inherited three-argument ViewDataBinding.bind with the all-plan layout
        // id.
        return (CyleraLayoutAllPlanBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_layout_all_plan);
    }
}
