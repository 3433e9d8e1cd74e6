/*
 * Looks up the six views of cylera_vlist_voucher_item in one mapBindings pass and hands them to
 * the superclass constructor. The seven-slot array keeps the root FrameLayout at slot 0 and
 * placeAvatar, placeName, validTill, discountAmount, off and stamp at slots 1 to 6, in the order
 * of sViewsWithIds. The layout declares no variables, so executeBindings only resets the dirty
 * flags and the binding sets no view property.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds cylera_vlist_voucher_item. It declares no variables, so it only holds view references.
 */
public class CyleraVlistVoucherItemBindingImpl extends CyleraVlistVoucherItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.placeAvatar, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.placeName, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.validTill, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.discountAmount, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.off, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.stamp, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CyleraVlistVoucherItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CyleraVlistVoucherItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not index order: discountAmount (4) and
        // off (5) first, then placeAvatar (1), placeName (2), stamp (6) and validTill (3). Four of
        // these are CyleraTextView, so a wrong slot among them would bind the wrong text without
        // any cast error.
        super(bindingComponent, root, 0
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[4]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[3]
            );
        // The root here is a FrameLayout, unlike the LinearLayout roots of the other row bindings.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // No variable is stored, and every call returns true.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
