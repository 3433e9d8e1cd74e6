/*
 * Exposes the single TextView of the plan action row, plus the static inflate and bind methods for
 * cylera_plan_action_item_layotu. The methods reach the library through inflateInternal or
 * ViewDataBinding.bind, which build the concrete subclass. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The single text row of the plan action popup.
 */
public abstract class CyleraPlanActionItemLayotuBinding extends ViewDataBinding {

    /**
     * The row's only bound view; in the subclass it is also the layout root.
     */
    @NonNull
    public final android.widget.TextView tv;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the subclass in
     * this package passes 0.
     */
    protected CyleraPlanActionItemLayotuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tv = tv;
    }

    @NonNull
    public static CyleraPlanActionItemLayotuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the row to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanActionItemLayotuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CyleraPlanActionItemLayotuBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_action_item_layotu, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraPlanActionItemLayotuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanActionItemLayotuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller attaches the row itself.
        return ViewDataBinding.<CyleraPlanActionItemLayotuBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_action_item_layotu, null, false, component);
    }
    public static CyleraPlanActionItemLayotuBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraPlanActionItemLayotuBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root TextView of an inflated row.
        return (CyleraPlanActionItemLayotuBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_plan_action_item_layotu);
    }
}
