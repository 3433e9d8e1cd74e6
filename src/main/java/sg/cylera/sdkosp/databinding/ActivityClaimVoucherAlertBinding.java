/*
 * Declares the abstract binding type for activity_claim_voucher_alert and the static calls that
 * create it. The layout exposes no views as fields, so an instance offers only what
 * ViewDataBinding itself provides, such as its root view. Each overload without a component
 * forwards to its component overload using DataBindingUtil's default component. Those overloads
 * end in inflateInternal or bind with this layout's id, and the result is cast to this type.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the claim-voucher screen, whose layout holds only its root.
 */
public abstract class ActivityClaimVoucherAlertBinding extends ViewDataBinding {


    protected ActivityClaimVoucherAlertBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // There are no view fields to assign, so construction only passes the counts on to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityClaimVoucherAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityClaimVoucherAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root. Otherwise root only supplies
        // layout params, and a null root supplies none.
        return ViewDataBinding.<ActivityClaimVoucherAlertBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_claim_voucher_alert, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityClaimVoucherAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityClaimVoucherAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Creates the view with no parent, so it has no layout params until it is added somewhere.
        return ViewDataBinding.<ActivityClaimVoucherAlertBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_claim_voucher_alert, null, false, component);
    }
    public static ActivityClaimVoucherAlertBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityClaimVoucherAlertBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout. The cast narrows the library's
        // ViewDataBinding result.
        return (ActivityClaimVoucherAlertBinding)bind(component, view, sg.cylera.sdkosp.R.layout.activity_claim_voucher_alert);
    }
}
