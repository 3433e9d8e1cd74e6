package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a list page: the list inside its error layout.
 */
public abstract class FragmentCyleraRouteLayoutBinding extends ViewDataBinding {

    @NonNull
    public final sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    protected FragmentCyleraRouteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout
        , androidx.recyclerview.widget.RecyclerView recyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorLayout = errorLayout;
        this.recyclerview = recyclerview;
    }

    @NonNull
    public static FragmentCyleraRouteLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCyleraRouteLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCyleraRouteLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.fragment_cylera_route_layout, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCyleraRouteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCyleraRouteLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCyleraRouteLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.fragment_cylera_route_layout, null, false, component);
    }
    public static FragmentCyleraRouteLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCyleraRouteLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCyleraRouteLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.fragment_cylera_route_layout);
    }
}
