/*
 * Wires the map screen's layout views to one click handler and keeps three included sub-layouts in
 * step with it: the back button, the today-plan card and the progress bar. The constructor takes
 * 22 view slots from the inflated tree, passes most of them to the base class, and starts with the
 * full-invalidate flag set. Setting the click listener, or a whole-binding change in an included
 * binding, raises a bit in mDirtyFlags and requests a rebind. executeBindings then reads and
 * clears those bits under a lock, rewires click listeners when needed and runs the included
 * bindings. The lifecycle owner and full invalidation are passed on to all three included
 * bindings.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.cylera.sdkosp.BR;

public class CyleraFragmentMapBindingImpl extends CyleraFragmentMapBinding  {

    /**
     * Describes the slots of the 22-entry binding array that come from include tags: the view at
     * slot 1 contains the three included layouts, and their bindings go to slots 9, 10 and 11.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to fixed slots 12 to 21, so mapBindings can
     * place those views by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"cylera_layout_back", "cylera_cardview_todayplan_layout", "cylera_progress_bar_layout"},
            new int[] {9, 10, 11},
            new int[] {sg.cylera.sdkosp.R.layout.cylera_layout_back,
                sg.cylera.sdkosp.R.layout.cylera_cardview_todayplan_layout,
                sg.cylera.sdkosp.R.layout.cylera_progress_bar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.mapView, 12);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.top_container, 13);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.iv_filter, 14);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.ar_btn_bg, 15);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.frame_route, 16);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.route_name, 17);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.fb_route, 18);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_route_time, 19);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.frame_backgournd, 20);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.circle_progressbar, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * ImageView taken from slot 4 that has no public field in the base class but still receives
     * the shared click listener.
     */
    @NonNull
    private final android.widget.ImageView boundImageView;
    // listeners
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public CyleraFragmentMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 22-entry array, which the private constructor
        // then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private CyleraFragmentMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, the three included bindings, with ids 0, 1
        // and 2 as onFieldChange expects. Each cast assumes the layout put that view type at that
        // slot index.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[6]
            , (sg.cylera.sdkosp.databinding.CyleraCardviewTodayplanLayoutBinding) bindings[10]
            , (com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar) bindings[21]
            , (sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[18]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (sg.cylera.sdkosp.databinding.CyleraLayoutBackBinding) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (sg.cylera.sdkosp.ui.widget.CustomMapView) bindings[12]
            , (sg.cylera.sdkosp.databinding.CyleraProgressBarLayoutBinding) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[19]
            );
        // These views were found through their tags during mapBindings; the tags are cleared once
        // the views are held in fields.
        this.btnAR.setTag(null);
        this.errorLayout.setTag(null);
        this.etSearch.setTag(null);
        this.goBtn.setTag(null);
        this.ivDelete.setTag(null);
        this.linearFilter.setTag(null);
        this.locationBtn.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundImageView = (android.widget.ImageView) bindings[4];
        this.boundImageView.setTag(null);
        // Links the root view to this binding, so a later bind on the same root can find this
        // instance.
        setRootTag(root);
        // Queues the first pass with flag 0x10, so click listeners are set, to null if no listener
        // exists yet, even before setClickListener is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x10 is the full-invalidate bit, and 0x10 & 0x18 is
                // non-zero, so the next pass rewires every click listener.
                mDirtyFlags = 0x10L;
        }
        // Included bindings keep their own dirty flags, so each one must be invalidated
        // separately.
        linearBacks.invalidateAll();
        cardPlan.invalidateAll();
        progressbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, under the same lock the writers use; pending work in
            // any included binding also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (linearBacks.hasPendingBindings()) {
            return true;
        }
        if (cardPlan.hasPendingBindings()) {
            return true;
        }
        if (progressbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the clickListener variable is known, and any other id returns false. A non-null
        // value that is not a CyleraSDKMapFragment throws ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment ClickListener) {
        // Stored before the flag is raised, so the pass that sees 0x8 reads this value.
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x8 is the clickListener flag; through the 0x18 mask in executeBindings it
            // resets the seven click listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        // Only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included bindings observe with the same owner as this one.
        linearBacks.setLifecycleOwner(lifecycleOwner);
        cardPlan.setLifecycleOwner(lifecycleOwner);
        progressbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the order in which the included bindings were registered: 0 cardPlan, 1
        // linearBacks, 2 progressbarLayout. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCardPlan((sg.cylera.sdkosp.databinding.CyleraCardviewTodayplanLayoutBinding) object, fieldId);
            case 1 :
                return onChangeLinearBacks((sg.cylera.sdkosp.databinding.CyleraLayoutBackBinding) object, fieldId);
            case 2 :
                return onChangeProgressbarLayout((sg.cylera.sdkosp.databinding.CyleraProgressBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardPlan(sg.cylera.sdkosp.databinding.CyleraCardviewTodayplanLayoutBinding CardPlan, int fieldId) {
        // Only a whole-binding invalidation (BR._all) marks the include dirty, and returning true
        // asks the base class to rebind. Other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinearBacks(sg.cylera.sdkosp.databinding.CyleraLayoutBackBinding LinearBacks, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule as for the card plan, using bit 0x2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressbarLayout(sg.cylera.sdkosp.databinding.CyleraProgressBarLayoutBinding ProgressbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule again, using bit 0x4.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a flag raised while this pass runs survives
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment clickListener = mClickListener;
        // Stays null when no fragment is set, so the views' click listeners are cleared.
        android.view.View.OnClickListener androidViewViewOnClickListener = null;

        // Mask 0x18 combines clickListener (0x8) and full invalidate (0x10). After only
        // setClickListener, dirtyFlags is 0x8 and 0x8 & 0x18 = 0x8, so the listener is rebuilt. A
        // change only in cardPlan gives 0x1 & 0x18 = 0, which leaves the listeners untouched.
        if (((dirtyFlags & 0x18L) != 0)) {

            if (clickListener != null) {
                if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                    mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // Points the reused wrapper at the current fragment; its return value isn't needed
                // here.
                mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                androidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // All seven views share one listener, so the fragment's onClick receives the clicked
            // view and must tell the views apart by it.
            this.btnAR.setOnClickListener(androidViewViewOnClickListener);
            this.etSearch.setOnClickListener(androidViewViewOnClickListener);
            this.goBtn.setOnClickListener(androidViewViewOnClickListener);
            this.ivDelete.setOnClickListener(androidViewViewOnClickListener);
            this.linearFilter.setOnClickListener(androidViewViewOnClickListener);
            this.locationBtn.setOnClickListener(androidViewViewOnClickListener);
            this.boundImageView.setOnClickListener(androidViewViewOnClickListener);
        }
        // batch finished
        executeBindingsOn(linearBacks);
        executeBindingsOn(cardPlan);
        executeBindingsOn(progressbarLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passes each click to the fragment held in value, along with the clicked view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment value;
        public OnClickListenerImpl setValue(sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment value) {
            this.value = value;
            // Returns null for a null target and this wrapper otherwise.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): CardPlan
        flag 1 (0x2L): linearBacks
        flag 2 (0x4L): progressbarLayout
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): null
    flag mapping end*/
}
