/*
 * Fills the plan list binding from an inflated tree whose root is a FrameLayout. Eight ids are
 * mapped to slots 1 to 8 and the root to slot 0. The constructor passes the cast slots to the
 * superclass, clears the root tag, stores the binding on the root and schedules a first pass. With
 * no variables or observed fields, a pass only clears the dirty flag, so the views keep whatever
 * state callers give them.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds cylera_fragment_allplan_layout. It declares no variables, so it only holds view
 * references.
 */
public class CyleraFragmentAllplanLayoutBindingImpl extends CyleraFragmentAllplanLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the array that mapBindings fills. The order here sets the
     * slot numbers that the casts below depend on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.error_layout, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.refresh_layout, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.recyclerview, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_create_plan, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_create_plan, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.action_buttons, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.vouchers_button, 7);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.create_plan_button, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CyleraFragmentAllplanLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 9 is the root slot 0 plus the eight id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CyleraFragmentAllplanLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's alphabetical parameters. For example, actionButtons
        // reads slot 6 because action_buttons was put at 6, and vouchersButton reads slot 7.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that marked the root during mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a lookup from that view returns it.
        setRootTag(root);
        // Marks the binding dirty and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it replaces the all-ones start value, since
                // field initializers run before the constructor body.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id even though nothing is stored. A caller that checks the result
        // sees every variable as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock so that an invalidation arriving during the
        // pass stays set for the next pass. There are no expressions to evaluate here.
        long dirtyFlags = 0;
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
