/*
 * Builds the binding for cylera_recyclerview_plan_list_layout by walking the inflated tree once
 * with mapBindings and casting each found view into a superclass field. The fourteen-slot array
 * puts the root LinearLayout at slot 0 and the thirteen ids of sViewsWithIds at slots 1 to 13.
 * There are no declared variables or observed fields, so the dirty flag only records whether a
 * rebind is pending. executeBindings clears it without touching any view.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds cylera_recyclerview_plan_list_layout. It declares no variables, so it only holds view
 * references.
 */
public class CyleraRecyclerviewPlanListLayoutBindingImpl extends CyleraRecyclerviewPlanListLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot. For example, card_Add is slot 12 and frame_remove is slot 13,
        // and the constructor reads them back as bindings[12] and bindings[13].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.iv_cover, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_name, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_dining, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_dining_category, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_location, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_location, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_rating, 7);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_rating_container, 8);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_from, 9);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_price, 10);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_onmap, 11);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_Add, 12);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.frame_remove, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CyleraRecyclerviewPlanListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root plus the thirteen mapped ids. Any id added to sViewsWithIds needs this
        // count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CyleraRecyclerviewPlanListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical order, so slots are read out of sequence:
        // cardAdd takes slot 12, ivCover slot 1 and tvPrice slot 10.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag mapBindings used to recognise the root. setRootTag then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flags to zero, so hasPendingBindings returns false until invalidateAll is
            // called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
