/*
 * Builds the route detail binding from an inflated cylera_layout_route_detail. mapBindings places
 * the root and five id-tagged views into a six-slot array, and the private constructor hands the
 * five views to the superclass fields. A single dirty bit records whether a rebind is pending.
 * executeBindings only clears that bit, because the layout binds no data.
 */
package sg.cylera.sdkosp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import org.apmem.tools.layouts.FlowLayout;

import sg.cylera.sdkosp.R;

/**
 * Binds cylera_layout_route_detail. It has no variables, so binding only finds the views.
 */
public class CyleraLayoutRouteDetailBindingImpl extends CyleraLayoutRouteDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers come from this table: frame is slot 1, so the FrameLayout cast below reads
        // bindings[1]. Five ids plus root slot 0 make the size 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.tv_route_time, 2);
        sViewsWithIds.put(R.id.flow_layout, 3);
        sViewsWithIds.put(R.id.fb_route, 4);
        sViewsWithIds.put(R.id.linear_route_detail_container, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public CyleraLayoutRouteDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CyleraLayoutRouteDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the superclass parameters (fbRoute, flowLayout, frame,
        // linearRouteDetailContainer, tvRouteTime), which is why slot 4 comes first.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[4]
            , (FlowLayout) bindings[3]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root LinearLayout sits in slot 0; its plain tag is cleared, and setRootTag then
        // stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set to 1 rather than all ones, since one bit is enough while there are no
                // variables; requestRebind defers executeBindings until later.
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
