/*
 * Holds typed references to the plan-list screen's search field, its right-hand icon, the results
 * list and the title bar, and offers static factories that produce a binding for the
 * activity_cylera_sdkcreate_plan_list layout. The inflate overloads go through
 * ViewDataBinding.inflateInternal, which inflates that layout and returns the binding class built
 * for it, while bind attaches to a tree already inflated from it. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(), so a default set there reaches
 * every binding made here.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the place search of a plan: title bar, search field with its level-list icon, and
 * results.
 */
public abstract class ActivityCyleraSdkcreatePlanListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.widget.ImageView ivEtRight;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.TitleBar titlebar;

    /**
     * Only subclasses call this, after they have located the views; _localFieldCount is the number
     * of observable fields they track, and ActivityCyleraSdkcreatePlanListBindingImpl passes 0.
     */
    protected ActivityCyleraSdkcreatePlanListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etSearch
        , android.widget.ImageView ivEtRight
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , sg.cylera.sdkosp.ui.widget.TitleBar titlebar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivEtRight = ivEtRight;
        this.recyclerview = recyclerview;
        this.titlebar = titlebar;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters for the new view; with true
     * the view is also added to root.
     */
    @NonNull
    public static ActivityCyleraSdkcreatePlanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdkcreatePlanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCyleraSdkcreatePlanListBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdkcreate_plan_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCyleraSdkcreatePlanListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdkcreatePlanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, layout_ attributes on the layout's root view are not resolved until the
        // caller adds the view to a container.
        return ViewDataBinding.<ActivityCyleraSdkcreatePlanListBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdkcreate_plan_list, null, false, component);
    }
    /**
     * For a view already inflated from this layout by other means, such as setContentView(int);
     * the layout id tells bind which binding class to build.
     */
    public static ActivityCyleraSdkcreatePlanListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCyleraSdkcreatePlanListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCyleraSdkcreatePlanListBinding)bind(component, view, sg.cylera.sdkosp.R.layout.activity_cylera_sdkcreate_plan_list);
    }
}
