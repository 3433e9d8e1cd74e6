/*
 * Turns an inflated plan map tree into a binding and keeps its two included bindings in step with
 * it. The public constructor has mapBindings walk the tree once into an 18-slot array, and the
 * private one casts each slot into the parent's fields. A long of dirty bits, guarded by
 * synchronizing on this, records pending work: invalidateAll and the change callbacks set bits,
 * and executeBindings clears them and runs the pending bindings of the header and the plan panel.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.cylera.sdkosp.BR;

/**
 * Binds activity_cylera_sdkplan_map. The header and the plan panel are included layouts with their
 * own bindings.
 */
public class ActivityCyleraSdkplanMapBindingImpl extends ActivityCyleraSdkplanMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 slots: index 0 holds the root FrameLayout, 1 and 2 the included bindings, and 3 to 17
        // the views listed by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Both includes hang from slot 0, the root. Names, slot indexes and layout ids pair by
        // position, so the header lands in slot 1 and the plan panel in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"cylera_plan_header_layout", "cylera_plan_bottom_layout"},
            new int[] {1, 2},
            new int[] {sg.cylera.sdkosp.R.layout.cylera_plan_header_layout, sg.cylera.sdkosp.R.layout.cylera_plan_bottom_layout});
        // These views are found by id while the tree is walked. Each slot here must match the
        // index the constructor casts, for example mapView in slot 3 and card_Add in slot 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.mapView, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_filter2, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.location_btn, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.bottom_marker_view, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.iv_cover, 7);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_name, 8);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_category, 9);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_rating_container, 10);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_rating, 11);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_rating_container2, 12);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.bus_container, 13);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.frame_price_container, 14);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_from, 15);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_price, 16);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.card_Add, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityCyleraSdkplanMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must finish before the superclass constructor runs, so it is evaluated as an
        // argument to this().
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCyleraSdkplanMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable slots: 0 for the header binding and 1 for the plan
        // panel, the same ids that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[6]
            , (org.apmem.tools.layouts.FlowLayout) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (sg.cylera.sdkosp.databinding.CyleraPlanHeaderLayoutBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[5]
            , (sg.cylera.sdkosp.ui.widget.CustomMapView) bindings[3]
            , (sg.cylera.sdkosp.databinding.CyleraPlanBottomLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout's tag on the root once the root has been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so binding the same view again returns this object
        // instead of a new one.
        setRootTag(root);
        // Schedules the first pass, which also runs the bindings of both included layouts.
        invalidateAll();
    }

    /**
     * Replaces all bits with bit 2 alone. The children hold their own dirty state, so each is
     * invalidated directly, and then one rebind is requested for the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        layoutHeader.invalidateAll();
        planBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock; the children are asked after it is released, in the
        // order executeBindings runs them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        if (planBottom.hasPendingBindings()) {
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
        // Hands the same owner to both included bindings, so their lifecycle-aware work follows
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        planBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 or 1 returns false, which asks the base class for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutHeader((sg.cylera.sdkosp.databinding.CyleraPlanHeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangePlanBottom((sg.cylera.sdkosp.databinding.CyleraPlanBottomLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHeader(sg.cylera.sdkosp.databinding.CyleraPlanHeaderLayoutBinding LayoutHeader, int fieldId) {
        // Only a whole-object change (BR._all) marks the header; a single-property change returns
        // false and sets nothing here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORed in, so bits already set by invalidateAll or by the plan panel stay.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlanBottom(sg.cylera.sdkosp.databinding.CyleraPlanBottomLayoutBinding PlanBottom, int fieldId) {
        // Same rule as for the header, using bit 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared in one locked step, so a change that arrives during the pass
        // marks a bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Header first, then plan panel; a child with no pending work returns at once.
        executeBindingsOn(layoutHeader);
        executeBindingsOn(planBottom);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHeader
        flag 1 (0x2L): planBottom
        flag 2 (0x4L): null
    flag mapping end*/
}
