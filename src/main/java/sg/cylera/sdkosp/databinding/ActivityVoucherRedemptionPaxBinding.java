/*
 * Abstract binding for the pax redemption layout that exposes seven views: add and deduct buttons
 * with their icons, a pax TextView, a confirm CardView and a TitleBar. inflate builds the tree
 * from R.layout.activity_voucher_redemption_pax, and bind wraps an existing tree. Both go through
 * ViewDataBinding, which chooses the concrete subclass from the layout id. Each field is set once,
 * by the constructor.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.TitleBar;

public abstract class ActivityVoucherRedemptionPaxBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout addButton;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final CardView confirmButton;

  @NonNull
  public final RelativeLayout deductButton;

  @NonNull
  public final ImageView deductIcon;

  @NonNull
  public final TextView pax;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Views arrive in alphabetical order of their names. addButton and deductButton are both
   * RelativeLayout, and addIcon and deductIcon are both ImageView, so swapping either pair
   * compiles but attaches the wrong view.
   */
  protected ActivityVoucherRedemptionPaxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout addButton, ImageView addIcon, CardView confirmButton,
      RelativeLayout deductButton, ImageView deductIcon, TextView pax, TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.addIcon = addIcon;
    this.confirmButton = confirmButton;
    this.deductButton = deductButton;
    this.deductIcon = deductIcon;
    this.pax = pax;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityVoucherRedemptionPaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil, which is null unless one was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoucherRedemptionPaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoucherRedemptionPaxBinding>inflateInternal(inflater, R.layout.activity_voucher_redemption_pax, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoucherRedemptionPaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoucherRedemptionPaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the tree detached, and the layout parameters on
    // its XML root stay unapplied until it is added to a parent.
    return ViewDataBinding.<ActivityVoucherRedemptionPaxBinding>inflateInternal(inflater, R.layout.activity_voucher_redemption_pax, null, false, component);
  }

  public static ActivityVoucherRedemptionPaxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoucherRedemptionPaxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the subclass for this layout, and the result is cast
    // to this type.
    return (ActivityVoucherRedemptionPaxBinding)bind(component, view, R.layout.activity_voucher_redemption_pax);
  }
}
