/*
 * Holds typed references to the views of the plan map layout, so callers reach them as fields
 * instead of looking them up by id. Instances come only from the static inflate and bind methods.
 * These pass the layout id to the ViewDataBinding base, which builds the matching concrete
 * binding, and that subclass hands each view it found to the protected constructor. The header and
 * the plan panel arrive as bindings of their own and are registered as contained bindings, so
 * their rebinds and lifecycle follow this one.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the plan map page: the map, the search header, the selected-place card and the plan
 * panel.
 */
public abstract class ActivityCyleraSdkplanMapBinding extends ViewDataBinding {

    /**
     * Every field is final and NonNull: the subclass constructor supplies each one exactly once
     * from the views it found, and none is reassigned later.
     */
    @NonNull
    public final androidx.cardview.widget.CardView bottomMarkerView;
    @NonNull
    public final org.apmem.tools.layouts.FlowLayout busContainer;
    @NonNull
    public final androidx.cardview.widget.CardView cardAdd;
    @NonNull
    public final android.widget.FrameLayout framePriceContainer;
    @NonNull
    public final android.widget.ImageView ivCover;
    /**
     * Binding object of the included header layout rather than a view; its getRoot() gives the
     * header's root view.
     */
    @NonNull
    public final sg.cylera.sdkosp.databinding.CyleraPlanHeaderLayoutBinding layoutHeader;
    @NonNull
    public final android.widget.FrameLayout linearFilter2;
    @NonNull
    public final android.widget.LinearLayout linearRating;
    @NonNull
    public final android.widget.LinearLayout linearRatingContainer;
    @NonNull
    public final android.widget.LinearLayout linearRatingContainer2;
    @NonNull
    public final android.widget.FrameLayout locationBtn;
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.CustomMapView mapView;
    /**
     * Binding object of the included plan panel layout; like layoutHeader, it rebinds through this
     * binding.
     */
    @NonNull
    public final sg.cylera.sdkosp.databinding.CyleraPlanBottomLayoutBinding planBottom;
    @NonNull
    public final android.widget.TextView tvCategory;
    @NonNull
    public final android.widget.TextView tvFrom;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPrice;

    /**
     * _localFieldCount tells the base class how many observable slots to track for change
     * callbacks; the subclass passes 2, one for each included binding. Several arguments share a
     * type, such as the FrameLayouts and TextViews, so passing them in the wrong order would
     * compile yet put the wrong view in a field.
     */
    protected ActivityCyleraSdkplanMapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView bottomMarkerView
        , org.apmem.tools.layouts.FlowLayout busContainer
        , androidx.cardview.widget.CardView cardAdd
        , android.widget.FrameLayout framePriceContainer
        , android.widget.ImageView ivCover
        , sg.cylera.sdkosp.databinding.CyleraPlanHeaderLayoutBinding layoutHeader
        , android.widget.FrameLayout linearFilter2
        , android.widget.LinearLayout linearRating
        , android.widget.LinearLayout linearRatingContainer
        , android.widget.LinearLayout linearRatingContainer2
        , android.widget.FrameLayout locationBtn
        , sg.cylera.sdkosp.ui.widget.CustomMapView mapView
        , sg.cylera.sdkosp.databinding.CyleraPlanBottomLayoutBinding planBottom
        , android.widget.TextView tvCategory
        , android.widget.TextView tvFrom
        , android.widget.TextView tvName
        , android.widget.TextView tvPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMarkerView = bottomMarkerView;
        this.busContainer = busContainer;
        this.cardAdd = cardAdd;
        this.framePriceContainer = framePriceContainer;
        this.ivCover = ivCover;
        this.layoutHeader = layoutHeader;
        // Marks the header binding as owned by this one, so a rebind it requests is routed to this
        // binding and runs within its pass.
        setContainedBinding(this.layoutHeader);
        this.linearFilter2 = linearFilter2;
        this.linearRating = linearRating;
        this.linearRatingContainer = linearRatingContainer;
        this.linearRatingContainer2 = linearRatingContainer2;
        this.locationBtn = locationBtn;
        this.mapView = mapView;
        this.planBottom = planBottom;
        setContainedBinding(this.planBottom);
        this.tvCategory = tvCategory;
        this.tvFrom = tvFrom;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }

    @NonNull
    public static ActivityCyleraSdkplanMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdkplanMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a null root, attachToRoot has no effect and the inflated root gets no layout params
        // from a parent.
        return ViewDataBinding.<ActivityCyleraSdkplanMapBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdkplan_map, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCyleraSdkplanMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the root view or pass it to
        // setContentView.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdkplanMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCyleraSdkplanMapBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdkplan_map, null, false, component);
    }
    public static ActivityCyleraSdkplanMapBinding bind(@NonNull View view) {
        // Wraps a view tree already inflated from activity_cylera_sdkplan_map, using the default
        // component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCyleraSdkplanMapBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding is built, so view must be the root of this layout
        // for the cast to hold.
        return (ActivityCyleraSdkplanMapBinding)bind(component, view, sg.cylera.sdkosp.R.layout.activity_cylera_sdkplan_map);
    }
}
