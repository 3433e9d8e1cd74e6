/*
 * Exposes the name and description text views and the nested RecyclerView of
 * cylera_recyclerview_plan_dialog_layout. Static factories either inflate that layout or attach to
 * a view already inflated from it. All of them end in ViewDataBinding.inflateInternal or bind with
 * this layout id, and the concrete subclass fills the three final fields through the protected
 * constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one plan row in the add-to-plan dialog: name, description and the place thumbnails.
 */
public abstract class CyleraRecyclerviewPlanDialogLayoutBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final android.widget.TextView tvDesc;
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * Fields are assigned only here, from views the subclass found by id. _localFieldCount tells
     * ViewDataBinding how many observable fields to track.
     */
    protected CyleraRecyclerviewPlanDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , android.widget.TextView tvDesc
        , android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerview = recyclerview;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
    }

    @NonNull
    public static CyleraRecyclerviewPlanDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraRecyclerviewPlanDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. When attachToRoot is true, the inflated tree is added to root before
        // the binding is returned.
        return ViewDataBinding.<CyleraRecyclerviewPlanDialogLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_recyclerview_plan_dialog_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraRecyclerviewPlanDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraRecyclerviewPlanDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CyleraRecyclerviewPlanDialogLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_recyclerview_plan_dialog_layout, null, false, component);
    }
    public static CyleraRecyclerviewPlanDialogLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraRecyclerviewPlanDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on the root of a tree inflated from this layout, because the cast expects the
        // binding registered for that layout id.
        return (CyleraRecyclerviewPlanDialogLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_recyclerview_plan_dialog_layout);
    }
}
