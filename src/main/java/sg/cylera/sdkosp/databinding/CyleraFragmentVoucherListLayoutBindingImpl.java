/*
 * Fills the voucher list binding from a tree whose root is itself the CyleraErrorPageLayout. Only
 * the refresh layout and the RecyclerView are found by id. The root takes slot 0 and doubles as
 * the errorLayout field, so no separate root field is kept. The constructor hands the three views
 * to the superclass, clears the root's mapping tag, stores the binding on the root and schedules a
 * pass. With no variables, a pass only clears the dirty flag.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds cylera_fragment_voucher_list_layout. The root is the error layout, found by its tag.
 */
public class CyleraFragmentVoucherListLayoutBindingImpl extends CyleraFragmentVoucherListLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two id views to slots 1 and 2. The root fills slot 0 because of its layout tag, not
     * because of an id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.refresh_layout, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.recyclerview, 2);
    }

    public CyleraFragmentVoucherListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 3 is the root plus two id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CyleraFragmentVoucherListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder slots to the superclass parameters. The error layout takes slot 0, the
        // recyclerview takes 2 and the refresh layout takes 1.
        super(bindingComponent, root, 0
            , (sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Clears the root's mapping tag through errorLayout, since the root view and errorLayout
        // are the same object.
        this.errorLayout.setTag(null);
        // Stores this binding on the root so that a lookup from the error layout view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it replaces the all-ones start value, which the
                // field initializer sets before the constructor body runs.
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
        // Reports success for every id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so an invalidation made during the pass is
        // not lost. There are no expressions to evaluate.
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
