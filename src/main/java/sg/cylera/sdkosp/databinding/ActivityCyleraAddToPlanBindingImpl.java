/*
 * Supplies the concrete binding for activity_cylera_add_to_plan. It has no variables, so its whole
 * job is to find the nine views once and hand them to the parent. mapBindings fills a nine-slot
 * array: slot 0 is the root LinearLayout and slots 1 to 8 are the ids listed in sViewsWithIds. The
 * constructor passes those slots on in the parent's parameter order and then marks the binding
 * dirty. Execution only clears the single flag.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_cylera_add_to_plan. It declares no variables, so it only holds view references.
 */
public class ActivityCyleraAddToPlanBindingImpl extends ActivityCyleraAddToPlanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The eight id'd views take slots 1 to 8. Slot 0 is the root, so mapBindings is asked for
        // nine entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.container, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.cardview_exist_plan, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.recyclerview, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_close, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_create_plan, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.cardview_empty_plan, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_close1, 7);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_create_plan1, 8);
    }

    public ActivityCyleraAddToPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCyleraAddToPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given to that id. For example, cardClose reads slot 4
        // (card_close) and cardClose1 reads slot 7 (card_close1). Swapping the two indexes would
        // give each button the other's reference.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // linearOutside is the root from slot 0. Its binding tag is cleared after mapping.
        this.linearOutside.setTag(null);
        setRootTag(root);
        // Marks flag 0 dirty, so the first execution pass runs and clears it.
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
            // The copy is not read further, because no view depends on the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
