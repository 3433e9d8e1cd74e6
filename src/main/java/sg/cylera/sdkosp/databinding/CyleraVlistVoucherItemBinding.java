package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;

/**
 * Holds the views of cylera_vlist_voucher_item as final fields, so callers reach them without id
 * lookups.
 */
public abstract class CyleraVlistVoucherItemBinding extends ViewDataBinding {
  @NonNull
  public final CyleraTextView discountAmount;

  @NonNull
  public final CyleraTextView off;

  @NonNull
  public final ImageView placeAvatar;

  @NonNull
  public final CyleraTextView placeName;

  @NonNull
  public final ImageView stamp;

  @NonNull
  public final CyleraTextView validTill;

  /**
   * Each argument is a view already resolved by a subclass. They are stored once, in this order,
   * and never reassigned.
   */
  protected CyleraVlistVoucherItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CyleraTextView discountAmount, CyleraTextView off, ImageView placeAvatar,
      CyleraTextView placeName, ImageView stamp, CyleraTextView validTill) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountAmount = discountAmount;
    this.off = off;
    this.placeAvatar = placeAvatar;
    this.placeName = placeName;
    this.stamp = stamp;
    this.validTill = validTill;
  }

  @NonNull
  public static CyleraVlistVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Layout params from root are applied only when root is non-null, and attaching also needs a
    // non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static CyleraVlistVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraVlistVoucherItemBinding>inflateInternal(inflater, R.layout.cylera_vlist_voucher_item, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraVlistVoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static CyleraVlistVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CyleraVlistVoucherItemBinding>inflateInternal(inflater, R.layout.cylera_vlist_voucher_item, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated cylera_vlist_voucher_item. The result is not
   * marked non-null.
   */
  public static CyleraVlistVoucherItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static CyleraVlistVoucherItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the layout id maps to a binding of this type.
    return (CyleraVlistVoucherItemBinding)bind(component, view, R.layout.cylera_vlist_voucher_item);
  }
}
