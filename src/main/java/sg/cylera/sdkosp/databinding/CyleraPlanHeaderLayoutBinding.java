/*
 * Holds the four views of cylera_plan_header_layout as final fields, and gives static factories
 * that inflate that layout or bind a root view that already exists. Overloads without a component
 * use DataBindingUtil's default component and forward to the overloads that take one. Those
 * overloads pass the layout id to inflateInternal or to ViewDataBinding.bind. The concrete
 * subclass finds the views and passes them to the protected constructor.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the search header of the plan map: search field, clear icon and filter button.
 */
public abstract class CyleraPlanHeaderLayoutBinding extends ViewDataBinding {

    /**
     * Typed as TextView, so only TextView methods are reachable through this field without a cast.
     */
    @NonNull
    public final android.widget.TextView etSearch;
    @NonNull
    public final android.widget.ImageView ivDelete;
    @NonNull
    public final android.widget.ImageView ivFilter;
    @NonNull
    public final android.widget.FrameLayout linearFilter;

    /**
     * The subclass supplies the views already found and passes 0 for _localFieldCount, because
     * nothing in this layout is observed.
     */
    protected CyleraPlanHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView etSearch
        , android.widget.ImageView ivDelete
        , android.widget.ImageView ivFilter
        , android.widget.FrameLayout linearFilter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivDelete = ivDelete;
        this.ivFilter = ivFilter;
        this.linearFilter = linearFilter;
    }

    @NonNull
    public static CyleraPlanHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, so binding adapters come from the
        // globally set component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated header is added to root; with false, root only
        // supplies layout params.
        return ViewDataBinding.<CyleraPlanHeaderLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_header_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraPlanHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must add getRoot() to a container itself.
        return ViewDataBinding.<CyleraPlanHeaderLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_header_layout, null, false, component);
    }
    public static CyleraPlanHeaderLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraPlanHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated cylera_plan_header_layout for the cast to hold.
        return (CyleraPlanHeaderLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_plan_header_layout);
    }
}
