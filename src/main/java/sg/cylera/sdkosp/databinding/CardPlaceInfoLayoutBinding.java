/*
 * Holds typed references to eight views of card_place_info_layout and offers two ways to get them:
 * inflating the layout fresh or wrapping a view tree that is already inflated. Each inflate or
 * bind overload without a component argument fills in DataBindingUtil's default component and
 * calls the deprecated overload that does the work. A concrete subclass resolves the views and
 * passes them to the protected constructor, which stores each one once in a final field.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.apmem.tools.layouts.FlowLayout;

import sg.cylera.sdkosp.R;

public abstract class CardPlaceInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout busContainer;

  @NonNull
  public final CardView cardviewDetail;

  @NonNull
  public final FrameLayout goBtn;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout linearRating;

  @NonNull
  public final LinearLayout linearRatingContainer;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the views in the order the subclass passes them; _localFieldCount goes to
   * ViewDataBinding to size its observable-field tracking.
   */
  protected CardPlaceInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout busContainer, CardView cardviewDetail, FrameLayout goBtn, ImageView ivBackground,
      LinearLayout linearRating, LinearLayout linearRatingContainer, TextView tvCategory,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.busContainer = busContainer;
    this.cardviewDetail = cardviewDetail;
    this.goBtn = goBtn;
    this.ivBackground = ivBackground;
    this.linearRating = linearRating;
    this.linearRatingContainer = linearRatingContainer;
    this.tvCategory = tvCategory;
    this.tvName = tvName;
  }

  /**
   * With a non-null root and attachToRoot true, the inflated layout is added to root; with false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static CardPlaceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardPlaceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardPlaceInfoLayoutBinding>inflateInternal(inflater, R.layout.card_place_info_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CardPlaceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  @Deprecated
  @NonNull
  public static CardPlaceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardPlaceInfoLayoutBinding>inflateInternal(inflater, R.layout.card_place_info_layout, null, false, component);
  }

  public static CardPlaceInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of the base bind is cast, so view must be the root of card_place_info_layout.
   */
  @Deprecated
  public static CardPlaceInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardPlaceInfoLayoutBinding)bind(component, view, R.layout.card_place_info_layout);
  }
}
