/*
 * Connects the today-plan layout's views to a binding object whose one variable is the plan
 * activity, which acts as the click handler. The constructor maps the inflated view tree into a
 * 15-slot array, hands the views to the parent and asks for a full rebind. Setting the listener or
 * invalidating raises a bit in mDirtyFlags and schedules a rebind. executeBindings later takes and
 * clears those bits under the object's lock and, if either bit is set, attaches one shared
 * forwarding listener to three views. No observable fields are bound, so field changes never start
 * a rebind.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sg.cylera.sdkosp.BR;
import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.activity.CyleraTodayPlanActivity;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;

public class ActivityCyleraTodayPlanBindingImpl extends ActivityCyleraTodayPlanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an ID get fixed slots 4 to 14 in the bindings array; slots 0 to 3 are
        // left for the tagged views without IDs, which the constructor reads from bindings[0] to
        // bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_plan, 4);
        sViewsWithIds.put(R.id.tv_todayplan, 5);
        sViewsWithIds.put(R.id.parent_container, 6);
        sViewsWithIds.put(R.id.card_container, 7);
        sViewsWithIds.put(R.id.multiplePlanNotice, 8);
        sViewsWithIds.put(R.id.linear_next, 9);
        sViewsWithIds.put(R.id.iv_next_icon, 10);
        sViewsWithIds.put(R.id.tv_next_name, 11);
        sViewsWithIds.put(R.id.linear_finished, 12);
        sViewsWithIds.put(R.id.tv_plan_name, 13);
        sViewsWithIds.put(R.id.recyclerview, 14);
    }
    /**
     * Created on first need and then reused across rebinds; only the activity it forwards to is
     * replaced.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public ActivityCyleraTodayPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is the highest slot index plus one, since slot 14 holds the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCyleraTodayPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[3]
            , (CardView) bindings[7]
            , (CardView) bindings[4]
            , (FrameLayout) bindings[0]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[8]
            , (FrameLayout) bindings[6]
            , (RecyclerView) bindings[14]
            , (CyleraTextView) bindings[11]
            , (CyleraTextView) bindings[13]
            , (CyleraTextView) bindings[5]
            );
        // The binding tags used to find these four views are cleared once the views have been
        // read.
        this.cardClose.setTag(null);
        this.frameOutside.setTag(null);
        this.frameVisited.setTag(null);
        this.linearGo.setTag(null);
        setRootTag(root);
        // Starts with flag 0x2, so the first executeBindings pass runs even before any listener is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x2 alone still passes the 0x3 test
                // in executeBindings, so all views are rebound with whatever listener is stored at
                // that moment.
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
        // Only the click listener variable is accepted; any other id changes nothing and returns
        // false. The object must be the activity type, or the cast throws ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((CyleraTodayPlanActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable CyleraTodayPlanActivity ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Flag 0x1 marks the listener as changed; after this call dirtyFlags & 0x3 is 0x1,
            // which is non-zero, so the listeners are rewired on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset together under the lock, so a change made during this pass sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CyleraTodayPlanActivity clickListener = mClickListener;
        View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the local stays null, so the three views below have their
                // click listeners removed.
                if (clickListener != null) {
                    // read ClickListener::onClick(android.view.View)
                    if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                        mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    clickListenerOnClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // frameOutside is not wired here; only the close card, the visited frame and the go
            // row forward clicks.
            this.cardClose.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.frameVisited.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.linearGo.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }

    // Forwards view clicks to the bound activity
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CyleraTodayPlanActivity value;
        public OnClickListenerImpl setValue(CyleraTodayPlanActivity value) {
            this.value = value;
            // Returning null for a null target lets the caller pass the result straight to
            // setOnClickListener to remove the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Calls the activity stored by the last setValue; executeBindings installs this
            // listener only after storing a non-null activity.
            this.value.onClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
