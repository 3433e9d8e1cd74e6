/*
 * Holds the views of the user voucher layout, an app bar with tabs, a title bar and a view pager,
 * and offers static factories that inflate or bind that layout. Every factory delegates to
 * ViewDataBinding with the layout id activity_user_voucher, and the overloads without a component
 * use the default one from DataBindingUtil. A concrete subclass supplies the four views through
 * the constructor.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.TitleBar;

public abstract class ActivityUserVoucherBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TitleBar titlebar;
    @NonNull
    public final ViewPager viewPager;
    protected ActivityUserVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         AppBarLayout appbar, TabLayout tabs, TitleBar titlebar, ViewPager viewPager) {
        // The parent receives the count of local observable fields; the four views are stored once
        // as final references.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.tabs = tabs;
        this.titlebar = titlebar;
        this.viewPager = viewPager;
    }
    @NonNull
    public static ActivityUserVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and goes on to the overload that takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityUserVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root; if it is false, root
        // only guides layout parameters.
        return ViewDataBinding.<ActivityUserVoucherBinding>inflateInternal(inflater, R.layout.activity_user_voucher, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityUserVoucherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityUserVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the tree is returned unattached.
        return ViewDataBinding.<ActivityUserVoucherBinding>inflateInternal(inflater, R.layout.activity_user_voucher, null, false, component);
    }
    public static ActivityUserVoucherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUserVoucherBinding bind(@NonNull View view, @Nullable Object component) {
        // Needs a view that is the root of an activity_user_voucher tree; the result is cast to
        // this type.
        return (ActivityUserVoucherBinding)bind(component, view, R.layout.activity_user_voucher);
    }
}
