/*
 * Builds the binding for fragment_create_plan_list, together with a child binding for the included
 * cylera_long_press_layout, and keeps the two in step. mapBindings fills seven slots: slot 0 holds
 * the root LinearLayout, slot 1 the included binding set up by sIncludes, and slots 2 to 6 the ids
 * in sViewsWithIds. The dirty flag uses bit 0x1 for a change reported by the child and bit 0x2 for
 * a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each also act on longPress.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.cylera.sdkosp.BR;

/**
 * Binds fragment_create_plan_list. The long-press hint is an included layout with its own binding.
 */
public class FragmentCreatePlanListBindingImpl extends FragmentCreatePlanListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts is sized to the seven slots. setIncludes(0, ...) records that the view
        // in slot 0 holds one include of cylera_long_press_layout, whose binding goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"cylera_long_press_layout"},
            new int[] {1},
            new int[] {sg.cylera.sdkosp.R.layout.cylera_long_press_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.recyclerview, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_multi_place_handler, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.frame_add, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_optimize, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_single_place_handler, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCreatePlanListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCreatePlanListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local field id, and onFieldChange maps id 0 to the long-press child.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (sg.cylera.sdkosp.databinding.CyleraLongPressLayoutBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below. Bit 0x1 is left for child changes recorded
                // by onChangeLongPress.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well means the next rebind also refreshes the included layout.
        longPress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (longPress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner, so it observes on the same lifecycle as this
        // binding.
        longPress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLongPress((sg.cylera.sdkosp.databinding.CyleraLongPressLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLongPress(sg.cylera.sdkosp.databinding.CyleraLongPressLayoutBinding LongPress, int fieldId) {
        // Only BR._all sets bit 0x1; any other field id returns false and leaves the flags alone.
        // For example, after invalidateAll the flags are 0x2, and a following BR._all change from
        // the child makes them 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's flags are cleared. No own view is
        // updated, because none depends on a flag.
        executeBindingsOn(longPress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): longPress
        flag 1 (0x2L): null
    flag mapping end*/
}
