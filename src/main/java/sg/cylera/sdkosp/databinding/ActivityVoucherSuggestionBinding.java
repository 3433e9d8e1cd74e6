/*
 * Abstract binding for the voucher suggestion layout that exposes 30 views as public final fields.
 * They cover a single-voucher group, a two-voucher group whose parallel fields end in 1 and 2, two
 * selectors, several buttons and a TitleBar. inflate builds the tree from
 * R.layout.activity_voucher_suggestion, and bind wraps an existing tree. Both route through
 * ViewDataBinding, which picks the concrete subclass by layout id. The constructor is the only
 * place any field is set.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import sg.cylera.sdkosp.ui.widget.TitleBar;

public abstract class ActivityVoucherSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardUpdate;

  @NonNull
  public final CyleraTextView doubleVouchValidFor1;

  @NonNull
  public final CyleraTextView doubleVouchValidFor2;

  /**
   * The double-voucher fields come in pairs ending in 1 and 2, and each pair shares a type. A new
   * field must be slotted into its alphabetical place in the constructor, or every later argument
   * shifts by one.
   */
  @NonNull
  public final CyleraTextView doubleVoucherAmount1;

  @NonNull
  public final CyleraTextView doubleVoucherAmount2;

  @NonNull
  public final ImageView doubleVoucherAvatar1;

  @NonNull
  public final ImageView doubleVoucherAvatar2;

  @NonNull
  public final CyleraTextView doubleVoucherDesc1;

  @NonNull
  public final CyleraTextView doubleVoucherDesc2;

  @NonNull
  public final CyleraTextView doubleVoucherName1;

  @NonNull
  public final CyleraTextView doubleVoucherName2;

  @NonNull
  public final LinearLayout doubleVoucherView;

  /**
   * firstSelector, firstVoucher, secondSelector and secondVoucher are all RelativeLayout. off sits
   * between them in argument order only because of its name.
   */
  @NonNull
  public final RelativeLayout firstSelector;

  @NonNull
  public final RelativeLayout firstVoucher;

  @NonNull
  public final CyleraTextView off;

  @NonNull
  public final RelativeLayout secondSelector;

  @NonNull
  public final RelativeLayout secondVoucher;

  /**
   * The single-voucher fields mirror the double-voucher ones with no numeric suffix, and their
   * types match field for field.
   */
  @NonNull
  public final CyleraTextView singleVouchValidFor;

  @NonNull
  public final CyleraTextView singleVoucherAmount;

  @NonNull
  public final ImageView singleVoucherAvatar;

  @NonNull
  public final CyleraTextView singleVoucherDesc;

  @NonNull
  public final CyleraTextView singleVoucherName;

  @NonNull
  public final LinearLayout singleVoucherView;

  @NonNull
  public final CyleraTextView suggestionNote;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final TextView tvClose;

  /**
   * There are three Button fields, so the compiler cannot tell their arguments apart.
   */
  @NonNull
  public final Button viewDoubleVoucherButton1;

  @NonNull
  public final Button viewDoubleVoucherButton2;

  /**
   * Held as a LinearLayout, so only LinearLayout and View methods are reachable through this
   * field.
   */
  @NonNull
  public final LinearLayout viewRealTimeButton;

  @NonNull
  public final Button viewSingleVoucherButton;

  /**
   * Takes 30 views after the local field count, sorted case-sensitively by name, which is why
   * doubleVouchValidFor1 precedes doubleVoucherAmount1. Fourteen of them are CyleraTextView and
   * several others share a type, so a caller that passes them out of order still compiles but
   * binds the wrong views.
   */
  protected ActivityVoucherSuggestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardUpdate, CyleraTextView doubleVouchValidFor1,
      CyleraTextView doubleVouchValidFor2, CyleraTextView doubleVoucherAmount1,
      CyleraTextView doubleVoucherAmount2, ImageView doubleVoucherAvatar1,
      ImageView doubleVoucherAvatar2, CyleraTextView doubleVoucherDesc1,
      CyleraTextView doubleVoucherDesc2, CyleraTextView doubleVoucherName1,
      CyleraTextView doubleVoucherName2, LinearLayout doubleVoucherView,
      RelativeLayout firstSelector, RelativeLayout firstVoucher, CyleraTextView off,
      RelativeLayout secondSelector, RelativeLayout secondVoucher,
      CyleraTextView singleVouchValidFor, CyleraTextView singleVoucherAmount,
      ImageView singleVoucherAvatar, CyleraTextView singleVoucherDesc,
      CyleraTextView singleVoucherName, LinearLayout singleVoucherView,
      CyleraTextView suggestionNote, TitleBar titlebar, TextView tvClose,
      Button viewDoubleVoucherButton1, Button viewDoubleVoucherButton2,
      LinearLayout viewRealTimeButton, Button viewSingleVoucherButton) {
    // The observable-field count goes to ViewDataBinding before any view is stored. Because the
    // fields are final, each must be assigned exactly once below.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardUpdate = cardUpdate;
    this.doubleVouchValidFor1 = doubleVouchValidFor1;
    this.doubleVouchValidFor2 = doubleVouchValidFor2;
    this.doubleVoucherAmount1 = doubleVoucherAmount1;
    this.doubleVoucherAmount2 = doubleVoucherAmount2;
    this.doubleVoucherAvatar1 = doubleVoucherAvatar1;
    this.doubleVoucherAvatar2 = doubleVoucherAvatar2;
    this.doubleVoucherDesc1 = doubleVoucherDesc1;
    this.doubleVoucherDesc2 = doubleVoucherDesc2;
    this.doubleVoucherName1 = doubleVoucherName1;
    this.doubleVoucherName2 = doubleVoucherName2;
    this.doubleVoucherView = doubleVoucherView;
    this.firstSelector = firstSelector;
    this.firstVoucher = firstVoucher;
    this.off = off;
    this.secondSelector = secondSelector;
    this.secondVoucher = secondVoucher;
    this.singleVouchValidFor = singleVouchValidFor;
    this.singleVoucherAmount = singleVoucherAmount;
    this.singleVoucherAvatar = singleVoucherAvatar;
    this.singleVoucherDesc = singleVoucherDesc;
    this.singleVoucherName = singleVoucherName;
    this.singleVoucherView = singleVoucherView;
    this.suggestionNote = suggestionNote;
    this.titlebar = titlebar;
    this.tvClose = tvClose;
    this.viewDoubleVoucherButton1 = viewDoubleVoucherButton1;
    this.viewDoubleVoucherButton2 = viewDoubleVoucherButton2;
    this.viewRealTimeButton = viewRealTimeButton;
    this.viewSingleVoucherButton = viewSingleVoucherButton;
  }

  @NonNull
  public static ActivityVoucherSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null when none has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoucherSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoucherSuggestionBinding>inflateInternal(inflater, R.layout.activity_voucher_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoucherSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoucherSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the tree is returned detached and the
    // layout parameters on its XML root are not applied until it is added to a parent.
    return ViewDataBinding.<ActivityVoucherSuggestionBinding>inflateInternal(inflater, R.layout.activity_voucher_suggestion, null, false, component);
  }

  public static ActivityVoucherSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoucherSuggestionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding picks the subclass from the layout id, and the result is cast to this type.
    return (ActivityVoucherSuggestionBinding)bind(component, view, R.layout.activity_voucher_suggestion);
  }
}
