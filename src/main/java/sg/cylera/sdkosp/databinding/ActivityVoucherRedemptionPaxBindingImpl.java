/*
 * Builds the pax-redemption binding, which holds a title bar, decrement and increment buttons with
 * icons, a pax count text and a confirm card. The constructor maps the seven id-bearing views plus
 * the root in one pass, hands the views to the parent, and marks a first bind as pending. Because
 * no variables exist, executeBindings only clears that mark.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_voucher_redemption_pax. It declares no variables, so it only holds view
 * references.
 */
public class ActivityVoucherRedemptionPaxBindingImpl extends ActivityVoucherRedemptionPaxBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids take slots 1 to 7 in this order, leaving slot 0 for the root.
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.titlebar, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.deductButton, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.deductIcon, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.pax, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.addButton, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.addIcon, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.confirmButton, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVoucherRedemptionPaxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is the root slot plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityVoucherRedemptionPaxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameters, which match the id names alphabetically.
        // addButton comes first from slot 5, then addIcon from slot 6 and confirmButton from slot
        // 7, through to titlebar last from slot 1. Two RelativeLayouts and two ImageViews share
        // types, so swapping them would still compile.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (sg.cylera.sdkosp.ui.widget.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag; setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0 set, so hasPendingBindings reports true until the next bind.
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
        // Accepts every variable id without keeping it.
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
            // Reads and resets the flags atomically with respect to invalidateAll, which locks on
            // the same object.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
