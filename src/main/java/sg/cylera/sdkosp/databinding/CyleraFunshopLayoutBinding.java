/*
 * Holds typed references to the nine TextViews of cylera_funshop_layout and creates or attaches
 * its binding. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout id.
 * The shorter overloads supply the default component, and without a parent they inflate detached.
 * bind wraps a view already inflated from the layout instead of inflating a new one.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CyleraFunshopLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tv1;
    @NonNull
    public final android.widget.TextView tv2;
    @NonNull
    public final android.widget.TextView tv3;
    @NonNull
    public final android.widget.TextView tvClose;
    @NonNull
    public final android.widget.TextView tvGetThere;
    @NonNull
    public final android.widget.TextView tvGettingThere;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNearestCarpark;
    @NonNull
    public final android.widget.TextView tvOperationTime;

    /**
     * Each field is final and set only here, so a reference stays the view found when the binding
     * was built.
     */
    protected CyleraFunshopLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tv1, android.widget.TextView tv2, android.widget.TextView tv3,
        android.widget.TextView tvClose, android.widget.TextView tvGetThere, android.widget.TextView tvGettingThere,
        android.widget.TextView tvName, android.widget.TextView tvNearestCarpark, android.widget.TextView tvOperationTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvClose = tvClose;
        this.tvGetThere = tvGetThere;
        this.tvGettingThere = tvGettingThere;
        this.tvName = tvName;
        this.tvNearestCarpark = tvNearestCarpark;
        this.tvOperationTime = tvOperationTime;
    }

    @NonNull
    public static CyleraFunshopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraFunshopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is handed to inflateInternal unchanged; the overloads without it pass
        // DataBindingUtil's default component.
        return ViewDataBinding.<CyleraFunshopLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_funshop_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraFunshopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraFunshopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CyleraFunshopLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_funshop_layout, null, false, component);
    }
    /**
     * The view must be the root of cylera_funshop_layout, because the result is cast to this type.
     */
    public static CyleraFunshopLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraFunshopLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // This calls the inherited three-argument ViewDataBinding.bind, told apart from these
        // public overloads by its argument order.
        return (CyleraFunshopLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_funshop_layout);
    }
}
