/*
 * Holds the views of one plan list page and gives static factory methods to get them. A
 * RecyclerView sits inside a SwipeRefreshLayout within a CyleraErrorPageLayout, and a row of
 * action buttons sits beside them. The inflate overloads build the tree from
 * cylera_fragment_allplan_layout, and the bind overloads wrap an existing tree. The overloads
 * without a component use DataBindingUtil's default component and forward to the deprecated
 * overloads, which call ViewDataBinding's inflateInternal or bind. The implementation subclass
 * assigns each final field once in its constructor, so the fields can be read as soon as the
 * binding is returned.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one plan list page: the refreshable list in its error layout and the create/voucher
 * buttons.
 */
public abstract class CyleraFragmentAllplanLayoutBinding extends ViewDataBinding {

    /**
     * Parent row of the vouchers and create plan buttons.
     */
    @NonNull
    public final android.widget.LinearLayout actionButtons;
    /**
     * cardCreatePlan and createPlanButton are separate CardViews with their own ids, so code that
     * reacts to a create action must choose which one it listens to.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardCreatePlan;
    @NonNull
    public final androidx.cardview.widget.CardView createPlanButton;
    /**
     * The error overlay that wraps the refreshable list.
     */
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    /**
     * The container of the RecyclerView, which gives the list pull-to-refresh.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView tvCreatePlan;
    @NonNull
    public final androidx.cardview.widget.CardView vouchersButton;

    /**
     * Parameters follow alphabetical field order, and the subclass casts each one from the
     * matching slot of its mapped array.
     */
    protected CyleraFragmentAllplanLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout actionButtons
        , androidx.cardview.widget.CardView cardCreatePlan
        , androidx.cardview.widget.CardView createPlanButton
        , sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout errorLayout
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView tvCreatePlan
        , androidx.cardview.widget.CardView vouchersButton) {
        // The local field count sizes the base class's table of observed fields. The
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButtons = actionButtons;
        this.cardCreatePlan = cardCreatePlan;
        this.createPlanButton = createPlanButton;
        this.errorLayout = errorLayout;
        this.recyclerview = recyclerview;
        this.refreshLayout = refreshLayout;
        this.tvCreatePlan = tvCreatePlan;
        this.vouchersButton = vouchersButton;
    }

    @NonNull
    public static CyleraFragmentAllplanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null root means no layout params are taken from a parent, and nothing is attached
        // whatever attachToRoot says.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraFragmentAllplanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the inflated binding to this type and tags the root view with it, so that bind on
        // that view later finds the same binding.
        return ViewDataBinding.<CyleraFragmentAllplanLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_fragment_allplan_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraFragmentAllplanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller has to add the root view to a container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraFragmentAllplanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CyleraFragmentAllplanLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_fragment_allplan_layout, null, false, component);
    }
    public static CyleraFragmentAllplanLayoutBinding bind(@NonNull View view) {
        // Expects the root view of this layout. The deprecated overload casts the result without a
        // check.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraFragmentAllplanLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (CyleraFragmentAllplanLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_fragment_allplan_layout);
    }
}
