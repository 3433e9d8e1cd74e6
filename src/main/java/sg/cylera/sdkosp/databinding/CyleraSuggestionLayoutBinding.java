/*
 * Defines the typed holder for the views of cylera_suggestion_layout and the static entry points
 * that create it. Each non-deprecated inflate or bind overload fetches DataBindingUtil's default
 * component and forwards to the deprecated overload that takes it as Object. That overload calls
 * ViewDataBinding's inflateInternal or bind with R.layout.cylera_suggestion_layout. The concrete
 * subclass, CyleraSuggestionLayoutBindingImpl, locates the views and passes them in order to the
 * protected constructor, which stores them and registers the two included place-item bindings as
 * contained bindings. Because the class is abstract, instances come only through these factories
 * or a subclass.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;

/**
 * Holds direct references to the views of cylera_suggestion_layout, so callers need no id lookups.
 * Every field is final and set once in the constructor. The two place-item fields are child
 * bindings of included layouts rather than views.
 */
public abstract class CyleraSuggestionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardClose;

  @NonNull
  public final FrameLayout cardUpdate;

  @NonNull
  public final CyleraTextView discountAmount0;

  @NonNull
  public final CyleraTextView discountAmount1;

  @NonNull
  public final CyleraTextView discountAmount2;

  @NonNull
  public final RelativeLayout doubleVoucherList;

  /**
   * Binding of the first included cylera_suggestion_place_item. Its views are reached through this
   * object, not through fields here.
   */
  @NonNull
  public final CyleraSuggestionPlaceItemBinding cyleraPlaceItem1;

  /**
   * Binding of the second included cylera_suggestion_place_item; the concrete subclass fills it
   * from slot 4, while the first include comes from slot 3.
   */
  @NonNull
  public final CyleraSuggestionPlaceItemBinding cyleraPlaceItem2;

  /**
   * Root view of the layout: the concrete subclass assigns it from slot 0 of the mapped views.
   */
  @NonNull
  public final FrameLayout frameParent;

  @NonNull
  public final ImageView ivType;

  /**
   * lineOne1, lineOne2, lineTwo1 and lineTwo2 are typed as plain View, so only View methods are
   * available on them.
   */
  @NonNull
  public final View lineOne1;

  @NonNull
  public final View lineOne2;

  @NonNull
  public final View lineTwo1;

  @NonNull
  public final View lineTwo2;

  /**
   * Container of the first include, taken from slot 1; the first place-item binding's root sits
   * inside it.
   */
  @NonNull
  public final LinearLayout linearDestOne;

  /**
   * Container of the second include, taken from slot 2.
   */
  @NonNull
  public final LinearLayout linearDestTwo;

  @NonNull
  public final LinearLayout linearMessageOne;

  @NonNull
  public final LinearLayout linearMessageTwo;

  @NonNull
  public final LinearLayout normalSuggestionView;

  @NonNull
  public final ImageView placeAvatar0;

  @NonNull
  public final ImageView placeAvatar1;

  @NonNull
  public final ImageView placeAvatar2;

  @NonNull
  public final CyleraTextView placeName0;

  @NonNull
  public final CyleraTextView placeName1;

  @NonNull
  public final CyleraTextView placeName2;

  /**
   * positiveText and tvClose are plain TextView, unlike most text fields here, which are
   * CyleraTextView.
   */
  @NonNull
  public final TextView positiveText;

  @NonNull
  public final RelativeLayout singleVoucherList;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final CyleraTextView tvDestOne;

  @NonNull
  public final CyleraTextView tvDestTwo;

  @NonNull
  public final CyleraTextView tvMessageOne;

  @NonNull
  public final CyleraTextView tvMessageTwo;

  @NonNull
  public final CyleraTextView voucherDesc0;

  @NonNull
  public final CyleraTextView voucherDesc1;

  @NonNull
  public final CyleraTextView voucherDesc2;

  @NonNull
  public final CyleraTextView voucherMessage1;

  @NonNull
  public final CyleraTextView voucherMessage2;

  @NonNull
  public final LinearLayout voucherSuggestionView;

  @NonNull
  public final CyleraTextView voucherValidTill0;

  @NonNull
  public final CyleraTextView voucherValidTill1;

  @NonNull
  public final CyleraTextView voucherValidTill2;

  /**
   * Parameters are matched by position, so the subclass's super call must list the views in
   * exactly this order. Several neighbouring parameters share a type, so a swap would still
   * compile. _localFieldCount is the number of observed fields; CyleraSuggestionLayoutBindingImpl
   * passes 2, one per include.
   */
  protected CyleraSuggestionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardClose, FrameLayout cardUpdate, CyleraTextView discountAmount0,
      CyleraTextView discountAmount1, CyleraTextView discountAmount2,
      RelativeLayout doubleVoucherList, CyleraSuggestionPlaceItemBinding cyleraPlaceItem1,
      CyleraSuggestionPlaceItemBinding cyleraPlaceItem2, FrameLayout frameParent, ImageView ivType,
      View lineOne1, View lineOne2, View lineTwo1, View lineTwo2, LinearLayout linearDestOne,
      LinearLayout linearDestTwo, LinearLayout linearMessageOne, LinearLayout linearMessageTwo,
      LinearLayout normalSuggestionView, ImageView placeAvatar0, ImageView placeAvatar1,
      ImageView placeAvatar2, CyleraTextView placeName0, CyleraTextView placeName1,
      CyleraTextView placeName2, TextView positiveText, RelativeLayout singleVoucherList,
      TextView tvClose, CyleraTextView tvDestOne, CyleraTextView tvDestTwo,
      CyleraTextView tvMessageOne, CyleraTextView tvMessageTwo, CyleraTextView voucherDesc0,
      CyleraTextView voucherDesc1, CyleraTextView voucherDesc2, CyleraTextView voucherMessage1,
      CyleraTextView voucherMessage2, LinearLayout voucherSuggestionView,
      CyleraTextView voucherValidTill0, CyleraTextView voucherValidTill1,
      CyleraTextView voucherValidTill2) {
    // The super call stores the root and component before setContainedBinding below uses this
    // binding as the container.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardClose = cardClose;
    this.cardUpdate = cardUpdate;
    this.discountAmount0 = discountAmount0;
    this.discountAmount1 = discountAmount1;
    this.discountAmount2 = discountAmount2;
    this.doubleVoucherList = doubleVoucherList;
    this.cyleraPlaceItem1 = cyleraPlaceItem1;
    // Registers this binding as the include's container right after the field is assigned;
    // cyleraPlaceItem2 gets the same treatment two lines below.
    setContainedBinding(this.cyleraPlaceItem1);
    this.cyleraPlaceItem2 = cyleraPlaceItem2;
    setContainedBinding(this.cyleraPlaceItem2);
    this.frameParent = frameParent;
    this.ivType = ivType;
    this.lineOne1 = lineOne1;
    this.lineOne2 = lineOne2;
    this.lineTwo1 = lineTwo1;
    this.lineTwo2 = lineTwo2;
    this.linearDestOne = linearDestOne;
    this.linearDestTwo = linearDestTwo;
    this.linearMessageOne = linearMessageOne;
    this.linearMessageTwo = linearMessageTwo;
    this.normalSuggestionView = normalSuggestionView;
    this.placeAvatar0 = placeAvatar0;
    this.placeAvatar1 = placeAvatar1;
    this.placeAvatar2 = placeAvatar2;
    this.placeName0 = placeName0;
    this.placeName1 = placeName1;
    this.placeName2 = placeName2;
    this.positiveText = positiveText;
    this.singleVoucherList = singleVoucherList;
    this.tvClose = tvClose;
    this.tvDestOne = tvDestOne;
    this.tvDestTwo = tvDestTwo;
    this.tvMessageOne = tvMessageOne;
    this.tvMessageTwo = tvMessageTwo;
    this.voucherDesc0 = voucherDesc0;
    this.voucherDesc1 = voucherDesc1;
    this.voucherDesc2 = voucherDesc2;
    this.voucherMessage1 = voucherMessage1;
    this.voucherMessage2 = voucherMessage2;
    this.voucherSuggestionView = voucherSuggestionView;
    this.voucherValidTill0 = voucherValidTill0;
    this.voucherValidTill1 = voucherValidTill1;
    this.voucherValidTill2 = voucherValidTill2;
  }

  /**
   * Inflates the layout with an optional parent. With attachToRoot true the new views are added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static CyleraSuggestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static CyleraSuggestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates cylera_suggestion_layout and returns its binding. The component is
    // passed through untyped.
    return ViewDataBinding.<CyleraSuggestionLayoutBinding>inflateInternal(inflater, R.layout.cylera_suggestion_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static CyleraSuggestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static CyleraSuggestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root is neither attached nor given
    // parent-derived layout parameters.
    return ViewDataBinding.<CyleraSuggestionLayoutBinding>inflateInternal(inflater, R.layout.cylera_suggestion_layout, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated cylera_suggestion_layout. Unlike inflate, the
   * result is not marked non-null.
   */
  public static CyleraSuggestionLayoutBinding bind(@NonNull View view) {
    // Wraps views that already exist; nothing is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static CyleraSuggestionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast; the layout id tells it
    // which binding class to build for the view.
    return (CyleraSuggestionLayoutBinding)bind(component, view, R.layout.cylera_suggestion_layout);
  }
}
