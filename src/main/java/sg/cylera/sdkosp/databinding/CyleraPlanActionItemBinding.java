/*
 * Exposes the plan action popup's CardView and RecyclerView, plus the static inflate and bind
 * methods for cylera_plan_action_item. Each method ends in inflateInternal or
 * ViewDataBinding.bind, which build the concrete subclass and hand it the views through the
 * protected constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the plan action popup: the action list and the cancel button.
 */
public abstract class CyleraPlanActionItemBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView cancel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    /**
     * The parameter order is cancel, then recyclerview; the subclass passes slot 2 before slot 1
     * to match it.
     */
    protected CyleraPlanActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cancel
        , androidx.recyclerview.widget.RecyclerView recyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.recyclerview = recyclerview;
    }

    @NonNull
    public static CyleraPlanActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root still provides layout parameters but the view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CyleraPlanActionItemBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_action_item, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraPlanActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is used, so the caller must add the returned root to a container.
        return ViewDataBinding.<CyleraPlanActionItemBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_action_item, null, false, component);
    }
    public static CyleraPlanActionItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraPlanActionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated cylera_plan_action_item; the library builds the
        // binding and this line casts it.
        return (CyleraPlanActionItemBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_plan_action_item);
    }
}
