/*
 * Binds the real-time queue layout by mapping its views only, with no variables or expressions to
 * evaluate. The constructor fills a six-slot array from the view tree, passes the five views that
 * have IDs to the parent and keeps the root layout itself. Rebind requests still go through the
 * dirty flag, but executeBindings only clears it.
 */
package sg.cylera.sdkosp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;
import sg.cylera.sdkosp.ui.widget.TitleBar;

public class ActivityRealTimeQueueBindingImpl extends ActivityRealTimeQueueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // IDs map to slots 1 to 5; slot 0 is left for the root, read below as a RelativeLayout.
        sViewsWithIds.put(R.id.recordTime, 1);
        sViewsWithIds.put(R.id.recordDate, 2);
        sViewsWithIds.put(R.id.recordImage, 3);
        sViewsWithIds.put(R.id.recordPlaceName, 4);
        sViewsWithIds.put(R.id.titlebar, 5);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityRealTimeQueueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count, one more than the highest index, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRealTimeQueueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CyleraTextView) bindings[2]
            , (ImageView) bindings[3]
            , (CyleraTextView) bindings[4]
            , (CyleraTextView) bindings[1]
            , (TitleBar) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the binding tag on the root once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 means everything is stale; hasPendingBindings reports true
                // until executeBindings resets it.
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
        // No variables are declared, yet every id, known or not, gets true and nothing is stored.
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
            // Resetting the flag is the whole pass, since no view values are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
