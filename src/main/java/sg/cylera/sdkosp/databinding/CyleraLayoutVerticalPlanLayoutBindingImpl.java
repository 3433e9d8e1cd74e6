/*
 * Builds the binding for cylera_layout_vertical_plan_layout. mapBindings fills an eight-slot array
 * from the root and seven id-tagged views, and the private constructor passes the seven views to
 * the superclass. mDirtyFlags tracks a pending rebind under the object's lock. No views are
 * written during binding, so executeBindings only takes and resets the flag.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds cylera_layout_vertical_plan_layout. It declares no variables, so it only holds view
 * references.
 */
public class CyleraLayoutVerticalPlanLayoutBindingImpl extends CyleraLayoutVerticalPlanLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // card_container takes slot 1 and linear_drag slot 7. With the root in slot 0, that is why
        // mapBindings is asked for 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_container, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.iv_cover, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_name, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_arrival_time, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_playtime, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.iv_delete, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_drag, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CyleraLayoutVerticalPlanLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CyleraLayoutVerticalPlanLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, so slot 6 (iv_delete) comes before
        // slot 7, and slot 4 comes before slots 3 and 5.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so the all-ones flag becomes 1 and one rebind is
        // requested.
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
        // Returns true for any variableId without storing the value.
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
        // The flag is read and reset under the same lock that invalidateAll uses. A request that
        // arrives during this call therefore sets the flag again and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
