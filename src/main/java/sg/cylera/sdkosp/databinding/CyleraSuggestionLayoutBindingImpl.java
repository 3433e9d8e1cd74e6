/*
 * Fills the abstract suggestion binding from one scan of the inflated view tree and drives its
 * rebinding. The public constructor calls mapBindings with the static sIncludes and sViewsWithIds
 * tables to get a 41-element array, and the private constructor casts each slot into the
 * superclass's constructor arguments. No view here is bound to an expression, so invalidation,
 * pending checks, the lifecycle owner and execution are passed on to the two included place-item
 * bindings. mDirtyFlags is shared state guarded by synchronized(this): bits 0 and 1 track the two
 * includes and bit 2 a full rebind, and executeBindings clears it before running the children.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.cylera.sdkosp.BR;
import sg.cylera.sdkosp.R;

/**
 * Concrete binding for cylera_suggestion_layout, filled from 41 slots. Slot 0 is the root
 * frameParent and 1 and 2 are the containers of the two includes. Slots 3 and 4 are the included
 * bindings, and 5 to 40 are the views found by id.
 */
public class CyleraSuggestionLayoutBindingImpl extends CyleraSuggestionLayoutBinding {

    /**
     * Built once in the static block and shared by every instance; maps each include container to
     * its child slot and layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This size must equal the slot count passed to mapBindings. Each include puts its
        // cylera_suggestion_place_item binding into the slot given beside it: slot 3 under
        // container 1, slot 4 under container 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(41);
        // Container slot 1 is linearDestOne in the superclass, so the first place item is included
        // inside it.
        sIncludes.setIncludes(1, 
            new String[] {"cylera_suggestion_place_item"},
            new int[] {3},
            new int[] {R.layout.cylera_suggestion_place_item});
        sIncludes.setIncludes(2, 
            new String[] {"cylera_suggestion_place_item"},
            new int[] {4},
            new int[] {R.layout.cylera_suggestion_place_item});
        // Each number here must match the index the private constructor casts for that view. For
        // example, R.id.card_close maps to 39, and bindings[39] is cast to CardView and becomes
        // cardClose. Changing one side without the other casts the wrong view or fails the cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.normalSuggestionView, 5);
        sViewsWithIds.put(R.id.tv_dest_one, 6);
        sViewsWithIds.put(R.id.line_one_1, 7);
        sViewsWithIds.put(R.id.linear_message_one, 8);
        sViewsWithIds.put(R.id.line_one_2, 9);
        sViewsWithIds.put(R.id.tv_message_one, 10);
        sViewsWithIds.put(R.id.iv_type, 11);
        sViewsWithIds.put(R.id.tv_dest_two, 12);
        sViewsWithIds.put(R.id.line_two_1, 13);
        sViewsWithIds.put(R.id.linear_message_two, 14);
        sViewsWithIds.put(R.id.line_two_2, 15);
        sViewsWithIds.put(R.id.tv_message_two, 16);
        sViewsWithIds.put(R.id.voucherSuggestionView, 17);
        sViewsWithIds.put(R.id.voucherMessage1, 18);
        sViewsWithIds.put(R.id.voucherMessage2, 19);
        sViewsWithIds.put(R.id.singleVoucherList, 20);
        sViewsWithIds.put(R.id.placeAvatar0, 21);
        sViewsWithIds.put(R.id.placeName0, 22);
        sViewsWithIds.put(R.id.voucherDesc0, 23);
        sViewsWithIds.put(R.id.voucherValidTill0, 24);
        sViewsWithIds.put(R.id.discountAmount0, 25);
        sViewsWithIds.put(R.id.doubleVoucherList, 26);
        sViewsWithIds.put(R.id.placeAvatar1, 27);
        sViewsWithIds.put(R.id.placeName1, 28);
        sViewsWithIds.put(R.id.voucherDesc1, 29);
        sViewsWithIds.put(R.id.voucherValidTill1, 30);
        sViewsWithIds.put(R.id.discountAmount1, 31);
        sViewsWithIds.put(R.id.placeAvatar2, 32);
        sViewsWithIds.put(R.id.placeName2, 33);
        sViewsWithIds.put(R.id.voucherDesc2, 34);
        sViewsWithIds.put(R.id.voucherValidTill2, 35);
        sViewsWithIds.put(R.id.discountAmount2, 36);
        sViewsWithIds.put(R.id.card_update, 37);
        sViewsWithIds.put(R.id.positiveText, 38);
        sViewsWithIds.put(R.id.card_close, 39);
        sViewsWithIds.put(R.id.tv_close, 40);
    }

    public CyleraSuggestionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the array the private constructor reads; 41 must
        // cover the highest slot, 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private CyleraSuggestionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, one per include, matching localFieldId 0
        // and 1 in onFieldChange. The casts follow the superclass constructor's parameter order,
        // not slot order: bindings[39] comes first because cardClose is the first parameter.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[39]
            , (android.widget.FrameLayout) bindings[37]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[25]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[31]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[26]
            , (sg.cylera.sdkosp.databinding.CyleraSuggestionPlaceItemBinding) bindings[3]
            , (sg.cylera.sdkosp.databinding.CyleraSuggestionPlaceItemBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[32]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[22]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[28]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[33]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[40]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[6]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[12]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[10]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[16]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[23]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[29]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[34]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[18]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[24]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[30]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[35]
            );
        // Slots 0 to 2 are absent from sViewsWithIds, so mapBindings found them through their view
        // tags; those tags are reset to null once the views are stored.
        this.frameParent.setTag(null);
        this.linearDestOne.setTag(null);
        this.linearDestTwo.setTag(null);
        // Stores this binding on the root view, so later lookups of the binding for that root
        // return this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass, including both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 2 (full rebind); the includes' own
                // state is reset by the calls after the lock.
                mDirtyFlags = 0x4L;
        }
        cyleraPlaceItem1.invalidateAll();
        cyleraPlaceItem2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no flags of its own set, this binding is still pending while either include has
        // work, for example after only cyleraPlaceItem2 was invalidated.
        if (cyleraPlaceItem1.hasPendingBindings()) {
            return true;
        }
        if (cyleraPlaceItem2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is handled: the arguments are ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both includes, so all three bindings share one lifecycle
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        cyleraPlaceItem1.setLifecycleOwner(lifecycleOwner);
        cyleraPlaceItem2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 and 1 are the two includes, matching the field count 2 given to super;
        // any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCyleraPlaceItem1(((sg.cylera.sdkosp.databinding.CyleraSuggestionPlaceItemBinding) object), fieldId);
            case 1 :
                return onChangeCyleraPlaceItem2(((sg.cylera.sdkosp.databinding.CyleraSuggestionPlaceItemBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeCyleraPlaceItem1(sg.cylera.sdkosp.databinding.CyleraSuggestionPlaceItemBinding CyleraPlaceItem1, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty. For example, a change
        // reported by the first include sets bit 0x1 and returns true, while any other fieldId
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCyleraPlaceItem2(sg.cylera.sdkosp.databinding.CyleraSuggestionPlaceItemBinding CyleraPlaceItem2, int fieldId) {
        // Same rule as above, setting bit 0x2 for the second include.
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
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets its
            // bit again and is picked up by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending bindings, first cyleraPlaceItem1, then
        // cyleraPlaceItem2.
        executeBindingsOn(cyleraPlaceItem1);
        executeBindingsOn(cyleraPlaceItem2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cyleraPlaceItem1
        flag 1 (0x2L): cyleraPlaceItem2
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
