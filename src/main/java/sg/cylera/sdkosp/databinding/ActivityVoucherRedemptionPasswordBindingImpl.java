/*
 * Concrete binding for the redemption password layout. The public constructor maps the tree into
 * five slots, with the root LinearLayout at slot 0 and the four views with ids at slots 1 to 4.
 * The private constructor then casts them into the parent's fields. Bind state is one long held
 * under the instance lock: it starts with all bits set, invalidateAll resets it to 1, and
 * executeBindings zeroes it without touching any view.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVoucherRedemptionPasswordBindingImpl extends ActivityVoucherRedemptionPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers differ from the argument order below, where lineField from slot 3 is passed
        // first and titlebar from slot 1 last.
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.titlebar, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.placeAvatar, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.lineField, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.okButton, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVoucherRedemptionPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 is one past the highest slot, 4. Adding a view here means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityVoucherRedemptionPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observable fields matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.poovam.pinedittextfield.LinePinField) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (sg.cylera.sdkosp.ui.widget.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings stays true until
        // the first executeBindings.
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
            // From here until the next invalidateAll, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
