/*
 * Locates the sixteen views of the edit-plan list row once and hands them to the parent binding.
 * The layout declares no variables, so binding never changes any view. A static table assigns each
 * view id a slot in the array that mapBindings fills while scanning the inflated tree, with slot 0
 * for the root LinearLayout. The public constructor builds that array, and the private one casts
 * each slot into the parent's parameter order, tags the root and marks the binding dirty; the flag
 * methods share mDirtyFlags under the instance lock.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;

public class CyleraEditViewplanListLayoutBindingImpl extends CyleraEditViewplanListLayoutBinding  {

    /**
     * No included layouts, so only ids in sViewsWithIds are resolved.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 16 must agree with the bindings[] indexes below; for example line_top goes to
        // slot 1, and bindings[1] is passed as lineTop.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line_top, 1);
        sViewsWithIds.put(R.id.tv_index, 2);
        sViewsWithIds.put(R.id.line_bottom, 3);
        sViewsWithIds.put(R.id.line_bottom2, 4);
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_arrival_time, 7);
        sViewsWithIds.put(R.id.crowd, 8);
        sViewsWithIds.put(R.id.queueLoad, 9);
        sViewsWithIds.put(R.id.tv_stay_time, 10);
        sViewsWithIds.put(R.id.linear_right_handler, 11);
        sViewsWithIds.put(R.id.frame_navi, 12);
        sViewsWithIds.put(R.id.frame_delete, 13);
        sViewsWithIds.put(R.id.linear_route, 14);
        sViewsWithIds.put(R.id.iv_traffic, 15);
        sViewsWithIds.put(R.id.tv_time, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 17 is the array size: sixteen id slots plus slot 0 for the root.
     */
    public CyleraEditViewplanListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent's parameter order, so crowd comes from slot 8 and frameDelete
     * from slot 13; the 0 means no observable fields are tracked.
     */
    private CyleraEditViewplanListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[6]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            );
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding to
        // root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * mDirtyFlags starts with every bit set; this call, made first from the constructor, replaces
     * that with the one bit 0x1 and requests a scheduled rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work from construction or invalidateAll until executeBindings zeroes the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is stored and true is returned for every id, since the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With no observed fields, change callbacks never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags together under the lock so hasPendingBindings turns false; no
     * view is touched.
     */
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
}
