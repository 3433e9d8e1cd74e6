/*
 * Turns an inflated cylera_mark_info_window_layout into a binding. mapBindings places the
 * LinearLayout root and eight id-tagged views into a nine-slot array, and the private constructor
 * casts them into the superclass fields. invalidateAll sets the dirty flag, hasPendingBindings
 * reads it and executeBindings clears it, all under this object's lock. Nothing else happens when
 * bindings run.
 */
package sg.cylera.sdkosp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.apmem.tools.layouts.FlowLayout;

import sg.cylera.sdkosp.R;

/**
 * Binds cylera_mark_info_window_layout. It has no variables, so binding only finds the views.
 */
public class CyleraMarkInfoWindowLayoutBindingImpl extends CyleraMarkInfoWindowLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 1 to 8; for example, go_btn is slot 8. With the root in slot 0, the
        // array needs 9 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_category, 3);
        sViewsWithIds.put(R.id.linear_rating, 4);
        sViewsWithIds.put(R.id.linear_rating_container, 5);
        sViewsWithIds.put(R.id.car_park_vacancy, 6);
        sViewsWithIds.put(R.id.bus_container, 7);
        sViewsWithIds.put(R.id.go_btn, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public CyleraMarkInfoWindowLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CyleraMarkInfoWindowLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order: busContainer comes first and reads slot
        // 7, while tvName comes last and reads slot 2.
        super(bindingComponent, root, 0
            , (FlowLayout) bindings[7]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with 1, so hasPendingBindings stays true
                // until executeBindings resets the flag to 0.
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
        // No observable fields are registered (the count passed up is 0), so there is never a
        // change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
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
