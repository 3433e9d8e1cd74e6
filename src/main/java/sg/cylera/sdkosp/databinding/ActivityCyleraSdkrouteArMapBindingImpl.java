/*
 * Turns an inflated route map tree into a binding. mapBindings walks the tree once into a 19-slot
 * array, and the private constructor casts each slot into the parent's fields. Dirty bits in a
 * long, guarded by synchronizing on this, mark a pending pass. invalidateAll sets them, and
 * executeBindings clears them and runs the pending work of the three included bindings, always in
 * the order route detail, navigation, progress bar.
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
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import org.apmem.tools.layouts.FlowLayout;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.ArcArSceneView;
import sg.cylera.sdkosp.ui.widget.CustomMapView;
import sg.cylera.sdkosp.ui.widget.TitleBar;

/**
 * Binds activity_cylera_sdkroute_ar_map. It has no variables, so binding only finds the views.
 */
public class ActivityCyleraSdkrouteArMapBindingImpl extends ActivityCyleraSdkrouteArMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 slots: 0 is the root FrameLayout, 1 to 15 are the views with ids below, and 16 to 18
        // are the included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Includes hang from slot 0. Names, slots and layout ids pair by position, so
        // cylera_layout_navi goes to slot 17 and the progress bar to slot 18.
        sIncludes.setIncludes(0,
            new String[] {"cylera_layout_route_detail", "cylera_layout_navi", "cylera_progress_bar_layout"},
            new int[] {16, 17, 18},
            new int[] {R.layout.cylera_layout_route_detail,
                R.layout.cylera_layout_navi,
                R.layout.cylera_progress_bar_layout});
        // Views found by id take slots 1 to 15, from outer_container to fb_route, so they never
        // overlap the include slots 16 to 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.outer_container, 1);
        sViewsWithIds.put(R.id.mapView, 2);
        sViewsWithIds.put(R.id.ar_container, 3);
        sViewsWithIds.put(R.id.ar_scene_view, 4);
        sViewsWithIds.put(R.id.ar_linear_footer, 5);
        sViewsWithIds.put(R.id.titlebar, 6);
        sViewsWithIds.put(R.id.linear_header, 7);
        sViewsWithIds.put(R.id.tv_route_time, 8);
        sViewsWithIds.put(R.id.flow_layout, 9);
        sViewsWithIds.put(R.id.linear_filter, 10);
        sViewsWithIds.put(R.id.iv_filter, 11);
        sViewsWithIds.put(R.id.linear_footer, 12);
        sViewsWithIds.put(R.id.location_btn, 13);
        sViewsWithIds.put(R.id.frame_route, 14);
        sViewsWithIds.put(R.id.fb_route, 15);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityCyleraSdkrouteArMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs as the argument to this(), before the superclass constructor that
        // receives the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityCyleraSdkrouteArMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable slots, one per included binding. Slots are read by
        // index, not in argument order: arContainer comes from slot 3 and outerContainer from slot
        // 1, matching the ids registered above.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (ArcArSceneView) bindings[4]
            , (FloatingActionButton) bindings[15]
            , (FlowLayout) bindings[9]
            , (FrameLayout) bindings[14]
            , (ImageView) bindings[11]
            , (FrameLayout) bindings[10]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[7]
            , (CyleraLayoutNaviBinding) bindings[17]
            , (CyleraLayoutRouteDetailBinding) bindings[16]
            , (FrameLayout) bindings[13]
            , (CustomMapView) bindings[2]
            , (FrameLayout) bindings[1]
            , (CyleraProgressBarLayoutBinding) bindings[18]
            , (TitleBar) bindings[6]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout's tag on the root now that the root is mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so binding the same view again returns this
        // object.
        setRootTag(root);
        // Schedules the first pass, which also runs the three included bindings.
        invalidateAll();
    }

    /**
     * Sets only bit 3 (0x8) and drops any other bits. The children keep their own dirty state, so
     * each is invalidated directly before one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        linearRouteDetail.invalidateAll();
        linearNavi.invalidateAll();
        progressbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding has any bit set or any included binding has pending work; the
        // children are asked after the lock is released.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (linearRouteDetail.hasPendingBindings()) {
            return true;
        }
        if (linearNavi.hasPendingBindings()) {
            return true;
        }
        if (progressbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each included binding, so all three follow the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        linearRouteDetail.setLifecycleOwner(lifecycleOwner);
        linearNavi.setLifecycleOwner(lifecycleOwner);
        progressbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every slot, so a change reported for an included binding sets no bit
        // here; work pending inside a child is still found by hasPendingBindings and run by
        // executeBindings.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the bits under the lock before the children run, so a request that arrives
        // mid-pass leaves a bit for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A child with nothing pending returns at once, so calling all three on every pass costs
        // little.
        executeBindingsOn(linearRouteDetail);
        executeBindingsOn(linearNavi);
        executeBindingsOn(progressbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linearRouteDetail
        flag 1 (0x2L): linearNavi
        flag 2 (0x4L): progressbarLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
