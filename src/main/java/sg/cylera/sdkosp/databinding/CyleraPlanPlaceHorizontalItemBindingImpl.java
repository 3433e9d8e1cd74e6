/*
 * Creates the binding for one horizontal place item by walking the inflated tree once.
 * sViewsWithIds assigns the twelve views with ids to slots 1 to 12 of a 13-slot array that
 * mapBindings fills, and slot 0 holds the root LinearLayout. The private constructor then passes
 * those slots to the parent in its alphabetical parameter order. With no includes and no
 * variables, the dirty flag only records whether the rebind requested after construction or
 * invalidateAll has run.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds cylera_plan_place_horizontal_item. It declares no variables, so it only holds view
 * references.
 */
public class CyleraPlanPlaceHorizontalItemBindingImpl extends CyleraPlanPlaceHorizontalItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every slot mapBindings fills is a plain view.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_place_info, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.iv_cover, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_name, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_arrival_time, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_stay_time, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.frame_navi, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.frame_delete, 7);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.frame_route_info, 8);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_route, 9);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.iv_route, 10);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_route_time, 11);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_end, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CyleraPlanPlaceHorizontalItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root plus twelve views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CyleraPlanPlaceHorizontalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the layout order while arguments follow the parent's order, e.g.
        // frameDelete gets slot 7 and frameNavi slot 6, and tvArrivalTime gets slot 4 ahead of
        // tvName at slot 3.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried during mapping; setRootTag then records this binding on
        // the root, so a lookup of an item's root view returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks flag 0 as dirty, so hasPendingBindings reports true until executeBindings
                // resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and reports success, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only the flags are reset; no view values are set during the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
