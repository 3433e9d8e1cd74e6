/*
 * Wraps the inflated voucher detail layout. The public constructor has mapBindings walk the view
 * tree into a 24-slot array, and the private constructor casts each slot to its view type and
 * hands the views to the parent class. Slot 0 is the root RelativeLayout, and slots 1 to 23 come
 * from sViewsWithIds. Pending-bind state is a single long guarded by the instance lock:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it without
 * writing to any view.
 */
package sg.cylera.sdkosp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVoucherDetailBindingImpl extends ActivityVoucherDetailBinding {

    /**
     * Null because mapBindings has no included layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so
        // numbering starts at 1. The highest slot, 23, is why mapBindings is asked for 24 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.voucherPlacePicture, 1);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.voucherName, 2);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.voucherDesc, 3);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.voucherValidTill, 4);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.discountAmount, 5);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.voucherHighlights, 6);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.voucherTnc, 7);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.aboutTitle, 8);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.placeView, 9);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.iv_cover, 10);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_name, 11);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_dining, 12);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_dining_category, 13);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_location, 14);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_location, 15);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_rating, 16);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_rating_container, 17);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.linear_price_container, 18);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_from, 19);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.tv_price, 20);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.useButton, 21);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.buttonText, 22);
        sViewsWithIds.put(sg.cylera.sdkosp.R.id.titlebar, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityVoucherDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 24 must stay one more than the largest slot in sViewsWithIds, or the titlebar
        // at slot 23 would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityVoucherDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the id names, not slot order, so aboutTitle
        // from slot 8 comes first and buttonText from slot 22 second. Many arguments share a type
        // such as CyleraTextView or LinearLayout, so a wrong index still compiles but wires the
        // wrong view. The 0 is the number of observable fields this binding tracks.
        super(bindingComponent, root, 0
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[9]
            , (sg.cylera.sdkosp.ui.widget.TitleBar) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[3]
            , (com.skyhope.showmoretextview.ShowMoreTextView) bindings[6]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.skyhope.showmoretextview.ShowMoreTextView) bindings[7]
            , (sg.cylera.sdkosp.ui.widget.CyleraTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried after mapBindings has used it, and setRootTag then links
        // this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag set here; any nonzero value counts as a pending bind.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change callback never marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The zeroing happens under the same lock that invalidateAll takes, so the two never
        // interleave. Afterwards hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
