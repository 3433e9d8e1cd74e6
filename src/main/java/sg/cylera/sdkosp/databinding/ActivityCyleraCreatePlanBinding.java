/*
 * Declares the abstract binding for activity_cylera_create_plan, with final, non-null references
 * to eleven views and the static calls that inflate or bind the layout. The root is errorLayout,
 * of the CyleraErrorPageLayout type, and every other view sits inside it. The rest make up a
 * header (back icon, cancel text, title and two groups of right-side menus), then a TabLayout and
 * a ViewPager. Nothing here links the tabs to the pager, so pairing them falls to the code that
 * uses the binding. Each overload without a component forwards with DataBindingUtil's default
 * component. Inflation ends in inflateInternal and binding in ViewDataBinding.bind, both with this
 * layout's id.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the plan screen: the header with its menus, the list/map tabs and the error page.
 */
public abstract class ActivityCyleraCreatePlanBinding extends ViewDataBinding {

    /**
     * The root of the layout, taken from slot 0 in the Impl.
     */
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout;
    @NonNull
    public final android.widget.ImageView ivBack;
    /**
     * In the Impl's slot numbering linearSuggestion (5), linearShare (6) and linearMore (7) fall
     * between linearRightMenu1 (4) and linearRightMenu2 (8).
     */
    @NonNull
    public final android.widget.LinearLayout linearMore;
    @NonNull
    public final android.widget.LinearLayout linearRightMenu1;
    @NonNull
    public final android.widget.LinearLayout linearRightMenu2;
    @NonNull
    public final android.widget.LinearLayout linearShare;
    @NonNull
    public final android.widget.LinearLayout linearSuggestion;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    /**
     * tvCancel's id is tv_Cancel, with a capital C, so lookups by id have to use that exact
     * spelling.
     */
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewpager;

    /**
     * Views arrive in alphabetical field order, not layout order. The Impl picks the slot for each
     * parameter.
     */
    protected ActivityCyleraCreatePlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout
        , android.widget.ImageView ivBack
        , android.widget.LinearLayout linearMore
        , android.widget.LinearLayout linearRightMenu1
        , android.widget.LinearLayout linearRightMenu2
        , android.widget.LinearLayout linearShare
        , android.widget.LinearLayout linearSuggestion
        , com.google.android.material.tabs.TabLayout tabLayout
        , android.widget.TextView tvCancel
        , android.widget.TextView tvTitle
        , androidx.viewpager.widget.ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorLayout = errorLayout;
        this.ivBack = ivBack;
        this.linearMore = linearMore;
        this.linearRightMenu1 = linearRightMenu1;
        this.linearRightMenu2 = linearRightMenu2;
        this.linearShare = linearShare;
        this.linearSuggestion = linearSuggestion;
        this.tabLayout = tabLayout;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
        this.viewpager = viewpager;
    }

    @NonNull
    public static ActivityCyleraCreatePlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraCreatePlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the view is added to root or only takes its layout params.
        return ViewDataBinding.<ActivityCyleraCreatePlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_create_plan, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCyleraCreatePlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraCreatePlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false creates the view detached, with no parent layout params.
        return ViewDataBinding.<ActivityCyleraCreatePlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_create_plan, null, false, component);
    }
    public static ActivityCyleraCreatePlanBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCyleraCreatePlanBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the library's result. The view has to be this layout's root for the
        // lookup to find the right binding.
        return (ActivityCyleraCreatePlanBinding)bind(component, view, sg.cylera.sdkosp.R.layout.activity_cylera_create_plan);
    }
}
