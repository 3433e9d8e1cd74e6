/*
 * Declares the twenty-three view references of the voucher detail layout and the static factories
 * that create a binding for it. Text is shown through plain text views, the custom text view and
 * two show-more text views, and images through image views; the use action is a card view,
 * separate from the buttonText text view. Inflate overloads pass the layout id
 * activity_voucher_detail and, unless given one, the default component to ViewDataBinding, while
 * bind wraps a tree already inflated. A subclass supplies every view through the constructor in
 * its fixed parameter order.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skyhope.showmoretextview.ShowMoreTextView;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;
import sg.cylera.sdkosp.ui.widget.TitleBar;

public abstract class ActivityVoucherDetailBinding extends ViewDataBinding {
    @NonNull
    public final CyleraTextView aboutTitle;
    @NonNull
    public final TextView buttonText;
    @NonNull
    public final CyleraTextView discountAmount;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final LinearLayout linearDining;
    @NonNull
    public final LinearLayout linearLocation;
    @NonNull
    public final LinearLayout linearPriceContainer;
    @NonNull
    public final LinearLayout linearRating;
    /**
     * Kept apart from linearRating; the two rating layouts are separate references.
     */
    @NonNull
    public final LinearLayout linearRatingContainer;
    @NonNull
    public final LinearLayout placeView;
    @NonNull
    public final TitleBar titlebar;
    @NonNull
    public final TextView tvDiningCategory;
    @NonNull
    public final CyleraTextView tvFrom;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final CyleraTextView tvPrice;
    /**
     * Typed as a card view rather than a button; its text is not held in this field.
     */
    @NonNull
    public final CardView useButton;
    @NonNull
    public final CyleraTextView voucherDesc;
    /**
     * A show-more text view rather than the custom text view; the terms field below uses the same
     * type.
     */
    @NonNull
    public final ShowMoreTextView voucherHighlights;
    @NonNull
    public final CyleraTextView voucherName;
    @NonNull
    public final ImageView voucherPlacePicture;
    @NonNull
    public final ShowMoreTextView voucherTnc;
    @NonNull
    public final CyleraTextView voucherValidTill;
    protected ActivityVoucherDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           CyleraTextView aboutTitle, TextView buttonText, CyleraTextView discountAmount, ImageView ivCover, LinearLayout linearDining, LinearLayout linearLocation, LinearLayout linearPriceContainer, LinearLayout linearRating, LinearLayout linearRatingContainer, LinearLayout placeView, TitleBar titlebar, TextView tvDiningCategory, CyleraTextView tvFrom, TextView tvLocation, TextView tvName, CyleraTextView tvPrice, CardView useButton, CyleraTextView voucherDesc, ShowMoreTextView voucherHighlights, CyleraTextView voucherName, ImageView voucherPlacePicture, ShowMoreTextView voucherTnc, CyleraTextView voucherValidTill) {
        // A subclass must pass the views in exactly this parameter order; many share a type, such
        // as the six LinearLayouts and four TextViews, so a swap would still compile and bind the
        // wrong view to a field.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutTitle = aboutTitle;
        this.buttonText = buttonText;
        this.discountAmount = discountAmount;
        this.ivCover = ivCover;
        this.linearDining = linearDining;
        this.linearLocation = linearLocation;
        this.linearPriceContainer = linearPriceContainer;
        this.linearRating = linearRating;
        this.linearRatingContainer = linearRatingContainer;
        this.placeView = placeView;
        this.titlebar = titlebar;
        this.tvDiningCategory = tvDiningCategory;
        this.tvFrom = tvFrom;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.useButton = useButton;
        this.voucherDesc = voucherDesc;
        this.voucherHighlights = voucherHighlights;
        this.voucherName = voucherName;
        this.voucherPlacePicture = voucherPlacePicture;
        this.voucherTnc = voucherTnc;
        this.voucherValidTill = voucherValidTill;
    }
    @NonNull
    public static ActivityVoucherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and goes on to the overload that takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityVoucherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_voucher_detail; with attachToRoot true the tree is added to root,
        // otherwise root only guides layout parameters.
        return ViewDataBinding.<ActivityVoucherDetailBinding>inflateInternal(inflater, R.layout.activity_voucher_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVoucherDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityVoucherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false give a detached tree with no parent layout parameters.
        return ViewDataBinding.<ActivityVoucherDetailBinding>inflateInternal(inflater, R.layout.activity_voucher_detail, null, false, component);
    }
    public static ActivityVoucherDetailBinding bind(@NonNull View view) {
        // Uses the default binding component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityVoucherDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_voucher_detail tree; the result is cast to this
        // type.
        return (ActivityVoucherDetailBinding)bind(component, view, R.layout.activity_voucher_detail);
    }
}
