/*
 * Exposes the three views of the cylera_recyclerview_day_plan row as final fields, and offers
 * static factories that inflate the layout or bind a root view that is already inflated. Overloads
 * without a component pass DataBindingUtil's default component to the overloads that take one.
 * Those overloads hand the layout id to inflateInternal or to ViewDataBinding.bind. The concrete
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
 * Views of one theme row: cover, name and the selected mark.
 */
public abstract class CyleraRecyclerviewDayPlanBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivCover;
    @NonNull
    public final android.widget.ImageView ivSelect;
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * The subclass passes the views already found and 0 for _localFieldCount, since the row
     * observes nothing.
     */
    protected CyleraRecyclerviewDayPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivCover
        , android.widget.ImageView ivSelect
        , android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.ivSelect = ivSelect;
        this.tvName = tvName;
    }

    @NonNull
    public static CyleraRecyclerviewDayPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, so binding adapters come from the
        // globally set component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraRecyclerviewDayPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params, and the row is not added to
        // it.
        return ViewDataBinding.<CyleraRecyclerviewDayPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_recyclerview_day_plan, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraRecyclerviewDayPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraRecyclerviewDayPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the row has no parent layout params until the caller adds
        // getRoot() to a container.
        return ViewDataBinding.<CyleraRecyclerviewDayPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_recyclerview_day_plan, null, false, component);
    }
    public static CyleraRecyclerviewDayPlanBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraRecyclerviewDayPlanBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated cylera_recyclerview_day_plan for the cast to hold.
        return (CyleraRecyclerviewDayPlanBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_recyclerview_day_plan);
    }
}
