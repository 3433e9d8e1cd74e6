/*
 * Abstract binding for the redemption password layout that holds four views: a LinePinField, an OK
 * CardView, an avatar ImageView and a TitleBar. Callers get an instance from the inflate
 * overloads, which build the tree from R.layout.activity_voucher_redemption_password, or from
 * bind, which wraps an existing tree. Both paths go through ViewDataBinding, which picks the
 * concrete subclass by layout id.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poovam.pinedittextfield.LinePinField;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.TitleBar;

public abstract class ActivityVoucherRedemptionPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LinePinField lineField;

  @NonNull
  public final CardView okButton;

  @NonNull
  public final ImageView placeAvatar;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Each of the four view types appears once, so a misplaced argument fails to compile.
   * _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected ActivityVoucherRedemptionPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinePinField lineField, CardView okButton, ImageView placeAvatar,
      TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineField = lineField;
    this.okButton = okButton;
    this.placeAvatar = placeAvatar;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityVoucherRedemptionPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null unless one has
    // been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoucherRedemptionPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoucherRedemptionPasswordBinding>inflateInternal(inflater, R.layout.activity_voucher_redemption_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoucherRedemptionPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoucherRedemptionPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned tree is unattached, and the layout
    // parameters on its XML root are not applied until a caller adds it to a parent.
    return ViewDataBinding.<ActivityVoucherRedemptionPasswordBinding>inflateInternal(inflater, R.layout.activity_voucher_redemption_password, null, false, component);
  }

  public static ActivityVoucherRedemptionPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoucherRedemptionPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the subclass for this layout, and the result is
    // then cast to this type.
    return (ActivityVoucherRedemptionPasswordBinding)bind(component, view, R.layout.activity_voucher_redemption_password);
  }
}
