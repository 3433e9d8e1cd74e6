/*
 * Finds all twenty-one views of the new-itinerary form in an inflated tree and hands them to
 * ActivityCyleraSdknewItineraryBinding. The public constructor runs mapBindings with the static id
 * table, and the private constructor casts each of the twenty-two array slots, the root included,
 * to the type the superclass expects, in that class's parameter order. One dirty bit under this
 * object's lock tracks whether a binding pass is pending; since the layout holds no expressions, a
 * pass only clears the bit.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_cylera_sdknew_itinerary. It declares no variables, so it only holds view
 * references.
 */
public class ActivityCyleraSdknewItineraryBindingImpl extends ActivityCyleraSdknewItineraryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.titlebar, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_titles, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.et_title, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_time, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.et_time, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_budget, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.et_budget, 7);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.switch_view, 8);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_howlong_layout, 9);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_morning, 10);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_afternoon, 11);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_fullday, 12);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.rela_detail_time, 13);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_arrival_time, 14);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.et_arrival_time, 15);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_leave_time, 16);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.et_leave_time, 17);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.btn_create_plan, 18);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.btn_auto_plan, 19);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.btn_save, 20);
        // The root takes slot 0 and these ids slots 1 to 21; adding a view means giving it a new
        // slot, raising the count passed to mapBindings and casting that slot in the private
        // constructor.
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_save, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCyleraSdknewItineraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is one above the highest slot, 21, so the array has room for the root and every
        // id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityCyleraSdknewItineraryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass's parameter order, not slot order: btnAutoPlan comes
        // from slot 19, btnCreatePlan from 18 and btnSave from 20, and tvTitles, at slot 2, is
        // passed last.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Switch) bindings[8]
            , (sg.cylera.sdkosp.ui.widget.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root LinearLayout is at index 0; clearing its tag before setRootTag leaves this
        // binding stored on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass, so hasPendingBindings reports true until
        // executeBindings runs.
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
        // Read under the lock that invalidateAll and executeBindings share, so a bit set on
        // another thread is seen.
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

    /**
     * Nothing observable is bound, so field changes never ask for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resetting the flag under the lock is the whole pass; hasPendingBindings then returns
        // false.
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
