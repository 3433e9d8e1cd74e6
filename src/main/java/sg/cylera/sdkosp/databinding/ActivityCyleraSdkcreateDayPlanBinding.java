/*
 * Declares the abstract binding for activity_cylera_sdkcreate_day_plan, with final, non-null
 * references to three views: a TitleBar, a RecyclerView of themes and a CardView button for manual
 * generation. It also provides the static calls that create it. Each overload without a component
 * forwards with DataBindingUtil's default component. Those overloads end in inflateInternal or
 * ViewDataBinding.bind with this layout's id, and the result is cast to this type.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the day-plan screen: the theme list and the generate button.
 */
public abstract class ActivityCyleraSdkcreateDayPlanBinding extends ViewDataBinding {

    /**
     * The generate button is a CardView rather than a Button, so it responds to clicks only
     * through a listener set on it.
     */
    @NonNull
    public final androidx.cardview.widget.CardView btnManualGeneration;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    /**
     * titlebar has the app's own TitleBar type, so its API comes from that class rather than from
     * a platform widget.
     */
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.TitleBar titlebar;

    /**
     * Takes the views in alphabetical field order. A subclass has to pass each one under the
     * matching parameter.
     */
    protected ActivityCyleraSdkcreateDayPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView btnManualGeneration
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , sg.cylera.sdkosp.ui.widget.TitleBar titlebar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnManualGeneration = btnManualGeneration;
        this.recyclerview = recyclerview;
        this.titlebar = titlebar;
    }

    @NonNull
    public static ActivityCyleraSdkcreateDayPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdkcreateDayPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new view is added to root or only takes its layout
        // params.
        return ViewDataBinding.<ActivityCyleraSdkcreateDayPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdkcreate_day_plan, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCyleraSdkcreateDayPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdkcreateDayPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false creates the view detached.
        return ViewDataBinding.<ActivityCyleraSdkcreateDayPlanBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdkcreate_day_plan, null, false, component);
    }
    public static ActivityCyleraSdkcreateDayPlanBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCyleraSdkcreateDayPlanBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout. The cast narrows the library's
        // ViewDataBinding result.
        return (ActivityCyleraSdkcreateDayPlanBinding)bind(component, view, sg.cylera.sdkosp.R.layout.activity_cylera_sdkcreate_day_plan);
    }
}
