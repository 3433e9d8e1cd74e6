/*
 * Supplies the concrete binding for activity_cylera_create_plan. It has no variables, so it only
 * locates the views. mapBindings fills an eleven-slot array, with the root error layout at slot 0
 * and the ten ids in sViewsWithIds at slots 1 to 10. The slots go to the parent constructor in its
 * alphabetical parameter order. The binding is then marked dirty, and execution just clears its
 * one flag.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_cylera_create_plan. The root is the error layout, found by its tag.
 */
public class ActivityCyleraCreatePlanBindingImpl extends ActivityCyleraCreatePlanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ten id'd views take slots 1 to 10, which with the root in slot 0 makes the eleven
        // entries requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.iv_back, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_Cancel, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_title, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_right_menu1, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_suggestion, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_share, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_more, 7);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_right_menu2, 8);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tab_layout, 9);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.viewpager, 10);
    }

    public ActivityCyleraCreatePlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCyleraCreatePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot numbers, not the parameter order. For example, linearMore reads
        // slot 7 (linear_more) while linearRightMenu1 reads slot 4, so editing one list without
        // the other sends views to the wrong fields.
        super(bindingComponent, root, 0
            , (sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // errorLayout is the root. Its binding tag is cleared once mapping has used it.
        this.errorLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0 so a first execution pass is scheduled and clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (0x1) is the only flag this binding tracks.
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
            // The copied flags are not used, because no view depends on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
