/*
 * Holds typed references to the voucher list screen's error page, RecyclerView and
 * SwipeRefreshLayout, and creates or attaches a binding for cylera_fragment_voucher_list_layout.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id. The shorter
 * overloads fill in the default component, and the parentless ones use a null parent with
 * attachToRoot false. bind wraps a view already inflated from the layout instead of inflating a
 * new one.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CyleraFragmentVoucherListLayoutBinding extends ViewDataBinding {

    @NonNull
    public final sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * _localFieldCount goes to the base class as the number of observed fields of the concrete
     * subclass; the three views are stored as given.
     */
    protected CyleraFragmentVoucherListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout, androidx.recyclerview.widget.RecyclerView recyclerview,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorLayout = errorLayout;
        this.recyclerview = recyclerview;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static CyleraFragmentVoucherListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraFragmentVoucherListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CyleraFragmentVoucherListLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_fragment_voucher_list_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraFragmentVoucherListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraFragmentVoucherListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CyleraFragmentVoucherListLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_fragment_voucher_list_layout, null, false, component);
    }
    /**
     * The view must be the root of cylera_fragment_voucher_list_layout, because the result is cast
     * to this type.
     */
    public static CyleraFragmentVoucherListLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraFragmentVoucherListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // This calls the inherited three-argument ViewDataBinding.bind, told apart from these
        // public overloads by its argument order.
        return (CyleraFragmentVoucherListLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_fragment_voucher_list_layout);
    }
}
