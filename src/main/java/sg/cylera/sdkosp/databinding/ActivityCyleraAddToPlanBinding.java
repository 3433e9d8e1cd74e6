/*
 * Declares the abstract binding for activity_cylera_add_to_plan, with final, non-null references
 * to nine views and the static calls that inflate or bind the layout. The root is linearOutside,
 * which contains container. The views fall into two groups, cardviewExistPlan with the
 * recyclerview of plans and cardviewEmptyPlan. Each group has its own close card and create-plan
 * card, as separate views, so a listener set on cardClose does not reach cardClose1. Each overload
 * without a component forwards with DataBindingUtil's default component. Inflation ends in
 * inflateInternal, and binding ends in ViewDataBinding.bind, both with this layout's id.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the add-to-plan dialog: the list of plans, or the empty state, with close and create
 * buttons.
 */
public abstract class ActivityCyleraAddToPlanBinding extends ViewDataBinding {

    /**
     * In the Impl's numbering cardClose and cardCreatePlan come right after cardviewExistPlan and
     * the recyclerview. cardClose1 and cardCreatePlan1 come right after cardviewEmptyPlan.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardClose;
    @NonNull
    public final androidx.cardview.widget.CardView cardClose1;
    @NonNull
    public final androidx.cardview.widget.CardView cardCreatePlan;
    @NonNull
    public final androidx.cardview.widget.CardView cardCreatePlan1;
    @NonNull
    public final androidx.cardview.widget.CardView cardviewEmptyPlan;
    @NonNull
    public final androidx.cardview.widget.CardView cardviewExistPlan;
    /**
     * container is the view in slot 1, the first id'd view under the linearOutside root.
     */
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.LinearLayout linearOutside;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    /**
     * Takes the views in alphabetical field order, not layout order. The Impl matches each array
     * slot to its parameter.
     */
    protected ActivityCyleraAddToPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardClose
        , androidx.cardview.widget.CardView cardClose1
        , androidx.cardview.widget.CardView cardCreatePlan
        , androidx.cardview.widget.CardView cardCreatePlan1
        , androidx.cardview.widget.CardView cardviewEmptyPlan
        , androidx.cardview.widget.CardView cardviewExistPlan
        , android.widget.FrameLayout container
        , android.widget.LinearLayout linearOutside
        , androidx.recyclerview.widget.RecyclerView recyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardClose = cardClose;
        this.cardClose1 = cardClose1;
        this.cardCreatePlan = cardCreatePlan;
        this.cardCreatePlan1 = cardCreatePlan1;
        this.cardviewEmptyPlan = cardviewEmptyPlan;
        this.cardviewExistPlan = cardviewExistPlan;
        this.container = container;
        this.linearOutside = linearOutside;
        this.recyclerview = recyclerview;
    }

    @NonNull
    public static ActivityCyleraAddToPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraAddToPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the view is added to root or only given its layout params.
        return ViewDataBinding.<ActivityCyleraAddToPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_add_to_plan, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCyleraAddToPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraAddToPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false creates the view detached.
        return ViewDataBinding.<ActivityCyleraAddToPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_add_to_plan, null, false, component);
    }
    public static ActivityCyleraAddToPlanBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCyleraAddToPlanBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the library's result. The view passed in has to be the root of this
        // layout.
        return (ActivityCyleraAddToPlanBinding)bind(component, view, sg.cylera.sdkosp.R.layout.activity_cylera_add_to_plan);
    }
}
