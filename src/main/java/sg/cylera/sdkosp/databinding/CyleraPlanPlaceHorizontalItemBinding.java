/*
 * Exposes the twelve views of cylera_plan_place_horizontal_item as final fields, and offers static
 * factories that inflate that layout or bind a root view that already exists. The fields run from
 * the place card with its cover, name and times to the route row and the end marker. Overloads
 * without a component forward DataBindingUtil's default component to the overloads that take one.
 * Those overloads pass the layout id to inflateInternal or to ViewDataBinding.bind. The concrete
 * subclass locates the views and hands them to the protected constructor in parameter order.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one page of the plan panel: the place card and the route to the next place.
 */
public abstract class CyleraPlanPlaceHorizontalItemBinding extends ViewDataBinding {

    /**
     * Typed as CardView, so card-specific methods such as radius and elevation setters are
     * reachable without a cast.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardPlaceInfo;
    @NonNull
    public final android.widget.FrameLayout frameDelete;
    @NonNull
    public final android.widget.FrameLayout frameNavi;
    @NonNull
    public final android.widget.FrameLayout frameRouteInfo;
    @NonNull
    public final android.widget.ImageView ivCover;
    /**
     * Declared as a plain View, so any ImageView methods would need a cast, and only View methods
     * are known to work on it.
     */
    @NonNull
    public final android.view.View ivRoute;
    @NonNull
    public final android.widget.LinearLayout linearEnd;
    @NonNull
    public final android.widget.LinearLayout linearRoute;
    @NonNull
    public final android.widget.TextView tvArrivalTime;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvRouteTime;
    @NonNull
    public final android.widget.TextView tvStayTime;

    /**
     * Parameters follow the field names in alphabetical order, not the views' order in the layout,
     * so the subclass must pass each slot to the matching position.
     */
    protected CyleraPlanPlaceHorizontalItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardPlaceInfo
        , android.widget.FrameLayout frameDelete
        , android.widget.FrameLayout frameNavi
        , android.widget.FrameLayout frameRouteInfo
        , android.widget.ImageView ivCover
        , android.view.View ivRoute
        , android.widget.LinearLayout linearEnd
        , android.widget.LinearLayout linearRoute
        , android.widget.TextView tvArrivalTime
        , android.widget.TextView tvName
        , android.widget.TextView tvRouteTime
        , android.widget.TextView tvStayTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardPlaceInfo = cardPlaceInfo;
        this.frameDelete = frameDelete;
        this.frameNavi = frameNavi;
        this.frameRouteInfo = frameRouteInfo;
        this.ivCover = ivCover;
        this.ivRoute = ivRoute;
        this.linearEnd = linearEnd;
        this.linearRoute = linearRoute;
        this.tvArrivalTime = tvArrivalTime;
        this.tvName = tvName;
        this.tvRouteTime = tvRouteTime;
        this.tvStayTime = tvStayTime;
    }

    @NonNull
    public static CyleraPlanPlaceHorizontalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, so binding adapters come from the
        // globally set component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanPlaceHorizontalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params, and the page is not added to
        // it.
        return ViewDataBinding.<CyleraPlanPlaceHorizontalItemBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_place_horizontal_item, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraPlanPlaceHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraPlanPlaceHorizontalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds getRoot().
        return ViewDataBinding.<CyleraPlanPlaceHorizontalItemBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_plan_place_horizontal_item, null, false, component);
    }
    public static CyleraPlanPlaceHorizontalItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraPlanPlaceHorizontalItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated
        // cylera_plan_place_horizontal_item.
        return (CyleraPlanPlaceHorizontalItemBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_plan_place_horizontal_item);
    }
}
