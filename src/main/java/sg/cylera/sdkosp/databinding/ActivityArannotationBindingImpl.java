/*
 * Maps the activity_arannotation view tree onto its parent's fields and keeps the included place
 * card's binding in step with this one. The constructor walks the tree once through mapBindings
 * into a six-slot array and hands the slots to the parent. It then marks everything dirty. The
 * layout has no variables, so invalidation, the pending check, the lifecycle owner and execution
 * each just pass through to cardSite.
 */
package sg.cylera.sdkosp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.ar.sceneform.ArSceneView;

import sg.cylera.sdkosp.R;

/**
 * Binds activity_arannotation. It has no variables, so binding only finds the views.
 */
public class ActivityArannotationBindingImpl extends ActivityArannotationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 to 4 are the views put in sViewsWithIds below, and 5 is the
        // include.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The card_place_info_layout include sits under the view in slot 0, and its binding is
        // stored in slot 5.
        sIncludes.setIncludes(0,
            new String[] {"card_place_info_layout"},
            new int[] {5},
            new int[] {R.layout.card_place_info_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arSceneView, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.arSuccessTips, 3);
        sViewsWithIds.put(R.id.directoryButton, 4);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityArannotationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityArannotationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. arSuccessTips is read from slot 3 and back from
        // slot 2, matching the numbers given to their ids in sViewsWithIds, so changing one side
        // without the other hands a view to the wrong field.
        super(bindingComponent, root, 1
            , (ArSceneView) bindings[1]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[2]
            , (CardPlaceInfoLayoutBinding) bindings[5]
            , (CardView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2). Flag 0 belongs to cardSite, which is invalidated on its
                // own next.
                mDirtyFlags = 0x2L;
        }
        cardSite.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind still pending in the include counts as pending for this binding as well.
        if (cardSite.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the include uses the same lifecycle owner as this binding.
        cardSite.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before any work. An invalidation that arrives
            // during execution then sets them again instead of being wiped afterwards.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings, which is the only work this layout has.
        executeBindingsOn(cardSite);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardSite
        flag 1 (0x2L): null
    flag mapping end*/
}
