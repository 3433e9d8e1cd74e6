/*
 * Binds a voucher suggestion screen layout whose 30 views, plus its root, are found once and
 * handed to the parent binding as fields. The layout declares no variables, so binding never
 * writes anything into the views. A static table maps each view id to a slot in the array that
 * mapBindings fills while walking the inflated tree, with slot 0 reserved for the root
 * RelativeLayout. The public constructor builds that array and passes it to the private one, which
 * casts each slot to the view type the parent expects, tags the root and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;

public class ActivityVoucherSuggestionBindingImpl extends ActivityVoucherSuggestionBinding  {

    /**
     * No included layouts, so mapBindings resolves only the ids listed in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a distinct slot from 1 to 30, and these numbers must match the bindings[]
        // indexes in the private constructor; for example card_update goes to slot 28, and
        // bindings[28] becomes the CardView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.suggestionNote, 1);
        sViewsWithIds.put(R.id.viewRealTimeButton, 2);
        sViewsWithIds.put(R.id.singleVoucherView, 3);
        sViewsWithIds.put(R.id.singleVoucherAvatar, 4);
        sViewsWithIds.put(R.id.singleVoucherName, 5);
        sViewsWithIds.put(R.id.singleVoucherDesc, 6);
        sViewsWithIds.put(R.id.singleVoucherAmount, 7);
        sViewsWithIds.put(R.id.off, 8);
        sViewsWithIds.put(R.id.singleVouchValidFor, 9);
        sViewsWithIds.put(R.id.viewSingleVoucherButton, 10);
        sViewsWithIds.put(R.id.doubleVoucherView, 11);
        sViewsWithIds.put(R.id.firstSelector, 12);
        sViewsWithIds.put(R.id.firstVoucher, 13);
        sViewsWithIds.put(R.id.doubleVoucherAvatar1, 14);
        sViewsWithIds.put(R.id.doubleVoucherName1, 15);
        sViewsWithIds.put(R.id.doubleVoucherDesc1, 16);
        sViewsWithIds.put(R.id.doubleVoucherAmount1, 17);
        sViewsWithIds.put(R.id.doubleVouchValidFor1, 18);
        sViewsWithIds.put(R.id.viewDoubleVoucherButton1, 19);
        sViewsWithIds.put(R.id.secondSelector, 20);
        sViewsWithIds.put(R.id.secondVoucher, 21);
        sViewsWithIds.put(R.id.doubleVoucherAvatar2, 22);
        sViewsWithIds.put(R.id.doubleVoucherName2, 23);
        sViewsWithIds.put(R.id.doubleVoucherDesc2, 24);
        sViewsWithIds.put(R.id.doubleVoucherAmount2, 25);
        sViewsWithIds.put(R.id.doubleVouchValidFor2, 26);
        sViewsWithIds.put(R.id.viewDoubleVoucherButton2, 27);
        sViewsWithIds.put(R.id.card_update, 28);
        sViewsWithIds.put(R.id.tv_close, 29);
        sViewsWithIds.put(R.id.titlebar, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The 31 passed to mapBindings is the array length: 30 id slots plus slot 0 for the root.
     */
    public ActivityVoucherSuggestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's parameter order, not slot order, so a change there
     * must be mirrored here; the 0 means no observable fields are tracked.
     */
    private ActivityVoucherSuggestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[28]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[18]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[26]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[17]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[25]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[16]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[24]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[15]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[9]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[6]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[1]
            , (sg.cylera.sdkosp.ui.widget.TitleBar) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[27]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[10]
            );
        // Slot 0 holds the root RelativeLayout; its tag is cleared after mapping, and setRootTag
        // then attaches this binding to root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so that the first pass runs through executeBindings.
        invalidateAll();
    }

    /**
     * mDirtyFlags starts with every bit set, and the constructor's call here replaces that with
     * the single bit 0x1; earlier bits are overwritten, not combined, before a rebind is
     * requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables, so every id returns true and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so change notifications never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags in one locked step, which makes hasPendingBindings false; no view
     * is updated because the layout has no expressions.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
