/*
 * Holds typed references to the thirteen views of cylera_recyclerview_plan_list_layout. These are
 * the cover image, text views for name, dining category, location, price and map label, the
 * LinearLayout rows around them, and a CardView and FrameLayout (cardAdd, frameRemove). Static
 * factories either inflate the layout or attach to a view inflated from it, always with this
 * layout id, and return the concrete binding whose constructor fills the fields. Overloads without
 * a component argument use DataBindingUtil.getDefaultComponent(), while the deprecated ones take
 * the component explicitly.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one place row in the add-places lists: cover, name, tags, rating, price and add/remove.
 */
public abstract class CyleraRecyclerviewPlanListLayoutBinding extends ViewDataBinding {

    /**
     * Every field below is final and assigned once in the constructor, so a row holds the same
     * view objects for as long as the binding lives.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardAdd;
    @NonNull
    public final android.widget.FrameLayout frameRemove;
    @NonNull
    public final android.widget.ImageView ivCover;
    @NonNull
    public final android.widget.LinearLayout linearDining;
    @NonNull
    public final android.widget.LinearLayout linearLocation;
    @NonNull
    public final android.widget.LinearLayout linearRating;
    @NonNull
    public final android.widget.LinearLayout linearRatingContainer;
    @NonNull
    public final android.widget.TextView tvDiningCategory;
    @NonNull
    public final android.widget.TextView tvFrom;
    @NonNull
    public final android.widget.TextView tvLocation;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvOnmap;
    @NonNull
    public final android.widget.TextView tvPrice;

    /**
     * Parameters are in alphabetical field order, and the subclass must pass each view in exactly
     * this order. Neighbouring parameters such as the four LinearLayouts or the six TextViews
     * share a type, so swapping two of them would not fail at run time.
     */
    protected CyleraRecyclerviewPlanListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardAdd
        , android.widget.FrameLayout frameRemove
        , android.widget.ImageView ivCover
        , android.widget.LinearLayout linearDining
        , android.widget.LinearLayout linearLocation
        , android.widget.LinearLayout linearRating
        , android.widget.LinearLayout linearRatingContainer
        , android.widget.TextView tvDiningCategory
        , android.widget.TextView tvFrom
        , android.widget.TextView tvLocation
        , android.widget.TextView tvName
        , android.widget.TextView tvOnmap
        , android.widget.TextView tvPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAdd = cardAdd;
        this.frameRemove = frameRemove;
        this.ivCover = ivCover;
        this.linearDining = linearDining;
        this.linearLocation = linearLocation;
        this.linearRating = linearRating;
        this.linearRatingContainer = linearRatingContainer;
        this.tvDiningCategory = tvDiningCategory;
        this.tvFrom = tvFrom;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvOnmap = tvOnmap;
        this.tvPrice = tvPrice;
    }

    @NonNull
    public static CyleraRecyclerviewPlanListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component. Pass attachToRoot false when a RecyclerView will
        // add the row itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraRecyclerviewPlanListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CyleraRecyclerviewPlanListLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_recyclerview_plan_list_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraRecyclerviewPlanListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraRecyclerviewPlanListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout_* attributes from XML are not turned into layout
        // params for any container.
        return ViewDataBinding.<CyleraRecyclerviewPlanListLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_recyclerview_plan_list_layout, null, false, component);
    }
    public static CyleraRecyclerviewPlanListLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraRecyclerviewPlanListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tree inflated from cylera_recyclerview_plan_list_layout,
        // because the cast relies on the binding looked up for that layout id.
        return (CyleraRecyclerviewPlanListLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_recyclerview_plan_list_layout);
    }
}
