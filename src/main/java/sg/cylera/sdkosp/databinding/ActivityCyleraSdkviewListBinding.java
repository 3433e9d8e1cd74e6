/*
 * Gives typed access to the four id-bearing views of the activity_cylera_sdkview_list layout, and
 * offers static factories that either inflate that layout or bind a view already inflated from it.
 * Each factory without a component argument passes DataBindingUtil's default component to its
 * deprecated twin. Those twins hand the layout id to ViewDataBinding, which picks the concrete
 * subclass. The view fields are final and set once, in the constructor.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the add-places screen: title bar, category tabs and pages, and the selected-places count.
 */
public abstract class ActivityCyleraSdkviewListBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.TitleBar titlebar;
    @NonNull
    public final android.widget.TextView tvSelected;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewpager;

    /**
     * Parameters follow the field names alphabetically, and a subclass must pass each view in this
     * order. _localFieldCount is the number of observable fields the subclass tracks; the Impl
     * passes 0.
     */
    protected ActivityCyleraSdkviewListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tabLayout
        , sg.cylera.sdkosp.ui.widget.TitleBar titlebar
        , android.widget.TextView tvSelected
        , androidx.viewpager.widget.ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.titlebar = titlebar;
        this.tvSelected = tvSelected;
        this.viewpager = viewpager;
    }

    @NonNull
    public static ActivityCyleraSdkviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdkviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCyleraSdkviewListBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdkview_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCyleraSdkviewListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdkviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the result is detached and gets no parent layout parameters.
        return ViewDataBinding.<ActivityCyleraSdkviewListBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdkview_list, null, false, component);
    }
    public static ActivityCyleraSdkviewListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCyleraSdkviewListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_cylera_sdkview_list.
        return (ActivityCyleraSdkviewListBinding)bind(component, view, sg.cylera.sdkosp.R.layout.activity_cylera_sdkview_list);
    }
}
