/*
 * Turns the inflated search tree into a 5-slot array, casts the slots into the parent's fields,
 * and then keeps the click handlers in step with the listener. setListener stores the value, sets
 * bit 0 and requests a rebind. executeBindings then takes and clears the bits under the lock. When
 * bit 0 or the initial bit 1 is set, it installs one reusable OnClickListenerImpl on both
 * clickable views, or null when no listener is set.
 */
package sg.cylera.sdkosp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sg.cylera.sdkosp.BR;
import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.activity.CyleraSDKSearchActivity;

/**
 * Binds the search layout. Its only variable is the listener, whose onClick gets the clicks of
 * tvCancel and linearCurrentLocation.
 */
public class ActivityCyleraSdksearchBindingImpl extends ActivityCyleraSdksearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 2 are the root and the two views found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;

    public ActivityCyleraSdksearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots in all, matching the indexes 0 to 4 used in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCyleraSdksearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, because the listener is a plain value that is not observed
        // for changes. tvCancel is slot 1 and linearCurrentLocation slot 2, while etSearch and
        // recyclerview come from the ids above.
        super(bindingComponent, root, 0
            , (EditText) bindings[3]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[1]
            );
        // Tagged views have their binding tags cleared once they are mapped, as does the root
        // below.
        this.linearCurrentLocation.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        setRootTag(root);
        // Sets the initial bit, so the first pass runs even if no listener has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with bit 1 only; the 0x3 mask in executeBindings covers this
                // bit, so a full invalidate re-applies the click handlers.
                mDirtyFlags = 0x2L;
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
        // Only BR.listener is accepted; the cast throws ClassCastException if a value of another
        // type is passed under that id.
        if (BR.listener == variableId) {
            setListener((CyleraSDKSearchActivity) variable);
        }
        else {
            // False tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the same listener again still marks bit 0 and rebinds, because there is no equality
     * check.
     */
    public void setListener(@Nullable CyleraSDKSearchActivity Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding see that the listener property changed.
        notifyPropertyChanged(BR.listener);
        // Only schedules the pass; the click handlers change in executeBindings, not here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared in one locked step, so a setListener during the pass marks a
        // bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass uses one value even if setListener runs
        // meanwhile.
        CyleraSDKSearchActivity listener = mListener;
        View.OnClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        // 0x3 covers bit 0 (listener set) and bit 1 (full invalidate); with neither set, the
        // handlers stay as they are.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null listener the local stays null, so both views get a null handler and
                // clicks do nothing.
                if (listener != null) {
                    // read listener::onClick(android.view.View)
                    if (mListenerOnClickAndroidViewViewOnClickListener == null) {
                        // One OnClickListenerImpl is created lazily and then reused; later passes
                        // only swap its target.
                        mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    listenerOnClickAndroidViewViewOnClickListener = mListenerOnClickAndroidViewViewOnClickListener.setValue(listener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views share one handler, and the activity's onClick receives whichever view was
            // clicked.
            this.linearCurrentLocation.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.tvCancel.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
    }

    // Forwards view clicks to the bound activity
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CyleraSDKSearchActivity value;
        public OnClickListenerImpl setValue(CyleraSDKSearchActivity value) {
            this.value = value;
            // Returns null for a null activity, so callers install no handler instead of one whose
            // onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // value is non-null whenever this instance is installed, since setValue returns this
            // only for a non-null activity.
            this.value.onClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
