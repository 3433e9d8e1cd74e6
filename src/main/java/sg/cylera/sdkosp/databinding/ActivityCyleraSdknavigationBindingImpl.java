/*
 * Finds the back button, start and end rows with their texts and marker, the swap icon, the tab
 * strip and the pager in an inflated navigation tree, and hands them to
 * ActivityCyleraSdknavigationBinding. mapBindings fills a ten-slot array from the static id table,
 * and the private constructor casts each slot into the superclass's parameter order. A single
 * dirty bit under this object's lock tracks whether a pass is pending; a pass only clears it.
 */
package sg.cylera.sdkosp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sg.cylera.sdkosp.R;

/**
 * Binds activity_cylera_sdknavigation. It has no variables, so binding only finds the views.
 */
public class ActivityCyleraSdknavigationBindingImpl extends ActivityCyleraSdknavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.linear_start, 2);
        sViewsWithIds.put(R.id.iv_start_mark, 3);
        sViewsWithIds.put(R.id.tv_start_location, 4);
        sViewsWithIds.put(R.id.linear_end, 5);
        sViewsWithIds.put(R.id.tv_end_location, 6);
        sViewsWithIds.put(R.id.iv_swap, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        // The root is slot 0 and these ids slots 1 to 9; every slot number must match the bindings
        // index cast for that view in the private constructor.
        sViewsWithIds.put(R.id.viewpager, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCyleraSdknavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one above the highest slot, 9, so the array holds the root and all nine id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCyleraSdknavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to fit the superclass parameters: ivSwap is third from slot
        // 7, and tvEndLocation from slot 6 comes before tvStartLocation from slot 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (TabLayout) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ViewPager) bindings[9]
            );
        // The root LinearLayout is at index 0; clearing its tag before setRootTag leaves this
        // binding stored on the root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass, so hasPendingBindings is true until the
        // first executeBindings.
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
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view properties depend on variables, so clearing the bit under the lock is the whole
        // pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
