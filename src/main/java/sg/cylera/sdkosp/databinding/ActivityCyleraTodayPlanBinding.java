/*
 * Declares typed references to the fifteen id-bearing views of the activity_cylera_today_plan
 * layout, plus one variable: a click listener typed as CyleraTodayPlanActivity. Static factories
 * inflate that layout or bind an existing view to it. The factories without a component argument
 * pass DataBindingUtil's default component to their deprecated counterparts, which hand the layout
 * id to ViewDataBinding for inflation or lookup. The view fields are final and filled once by the
 * constructor. The listener can change later through setClickListener, whose body lives in a
 * subclass.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the today-plan screen, with the activity as its click listener (card_close, linear_go,
 * frame_visited).
 */
public abstract class ActivityCyleraTodayPlanBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView cardClose;
    @NonNull
    public final androidx.cardview.widget.CardView cardContainer;
    @NonNull
    public final androidx.cardview.widget.CardView cardPlan;
    @NonNull
    public final android.widget.FrameLayout frameOutside;
    @NonNull
    public final android.widget.FrameLayout frameVisited;
    @NonNull
    public final android.widget.ImageView ivNextIcon;
    @NonNull
    public final android.widget.LinearLayout linearFinished;
    @NonNull
    public final android.widget.LinearLayout linearGo;
    @NonNull
    public final android.widget.LinearLayout linearNext;
    @NonNull
    public final android.widget.TextView multiplePlanNotice;
    @NonNull
    public final android.widget.FrameLayout parentContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.CyleraTextView tvNextName;
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.CyleraTextView tvPlanName;
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.CyleraTextView tvTodayplan;

    /**
     * Holds the current click listener. It is protected so a subclass can assign it, and it is
     * null until something does.
     */
    protected sg.cylera.sdkosp.ui.activity.CyleraTodayPlanActivity mClickListener;

    /**
     * Views arrive in alphabetical order of the field names. Several parameters share a type:
     * three CardViews, three FrameLayouts, three LinearLayouts and three CyleraTextViews. Swapping
     * two of the same type still compiles, but it wires the wrong view to a field, so a subclass
     * must keep exactly this order.
     */
    protected ActivityCyleraTodayPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardClose
        , androidx.cardview.widget.CardView cardContainer
        , androidx.cardview.widget.CardView cardPlan
        , android.widget.FrameLayout frameOutside
        , android.widget.FrameLayout frameVisited
        , android.widget.ImageView ivNextIcon
        , android.widget.LinearLayout linearFinished
        , android.widget.LinearLayout linearGo
        , android.widget.LinearLayout linearNext
        , android.widget.TextView multiplePlanNotice
        , android.widget.FrameLayout parentContainer
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , sg.cylera.sdkosp.ui.widget.CyleraTextView tvNextName
        , sg.cylera.sdkosp.ui.widget.CyleraTextView tvPlanName
        , sg.cylera.sdkosp.ui.widget.CyleraTextView tvTodayplan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardClose = cardClose;
        this.cardContainer = cardContainer;
        this.cardPlan = cardPlan;
        this.frameOutside = frameOutside;
        this.frameVisited = frameVisited;
        this.ivNextIcon = ivNextIcon;
        this.linearFinished = linearFinished;
        this.linearGo = linearGo;
        this.linearNext = linearNext;
        this.multiplePlanNotice = multiplePlanNotice;
        this.parentContainer = parentContainer;
        this.recyclerview = recyclerview;
        this.tvNextName = tvNextName;
        this.tvPlanName = tvPlanName;
        this.tvTodayplan = tvTodayplan;
    }

    /**
     * Abstract, so each subclass decides how a new listener reaches the views; the annotation
     * allows null to be passed.
     */
    public abstract void setClickListener(@Nullable sg.cylera.sdkosp.ui.activity.CyleraTodayPlanActivity clickListener);

    @Nullable
    public sg.cylera.sdkosp.ui.activity.CyleraTodayPlanActivity getClickListener() {
        // Returns the field directly, so callers see null before any listener is assigned.
        return mClickListener;
    }

    @NonNull
    public static ActivityCyleraTodayPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. With attachToRoot false, root only provides layout
        // parameters and the tree stays detached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraTodayPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCyleraTodayPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_today_plan, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCyleraTodayPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraTodayPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and false, so the view is inflated detached, without parent layout
        // parameters.
        return ViewDataBinding.<ActivityCyleraTodayPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_today_plan, null, false, component);
    }
    public static ActivityCyleraTodayPlanBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCyleraTodayPlanBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view coming from activity_cylera_today_plan.
        return (ActivityCyleraTodayPlanBinding)bind(component, view, sg.cylera.sdkosp.R.layout.activity_cylera_today_plan);
    }
}
