/*
 * Holds the views of the error overlay layout and offers two ways to get one. The inflate methods
 * build a new view tree from cylera_error_page_layout_error_view, and the bind methods wrap a tree
 * that is already inflated. Overloads without a component fetch DataBindingUtil's default
 * component and pass it to the deprecated overloads, which call ViewDataBinding's inflateInternal
 * or bind with this layout's id. A subclass finds each view once, in its constructor, so every
 * field keeps pointing at the same view for the binding's whole life.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.TitleBar;

/**
 * The error view that CyleraErrorPageLayout lays over its content.
 */
public abstract class CyleraErrorPageLayoutErrorViewBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardNegative;

  @NonNull
  public final CardView cardPositive;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  /**
   * Takes the views in alphabetical field order, not in layout order. The subclass must cast each
   * argument from the mapped slot that holds that view, or a field ends up referring to the wrong
   * widget.
   */
  protected CyleraErrorPageLayoutErrorViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardNegative, CardView cardPositive, ImageView ivIcon,
      TitleBar titlebar, TextView tvError, TextView tvNegative, TextView tvPositive) {
    // The local field count sizes the base class's table of observed fields. The implementation
    // passes 0 because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNegative = cardNegative;
    this.cardPositive = cardPositive;
    this.ivIcon = ivIcon;
    this.titlebar = titlebar;
    this.tvError = tvError;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @NonNull
  public static CyleraErrorPageLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params for the inflated top view and
    // does not receive it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraErrorPageLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraErrorPageLayoutErrorViewBinding>inflateInternal(inflater, R.layout.cylera_error_page_layout_error_view, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraErrorPageLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraErrorPageLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CyleraErrorPageLayoutErrorViewBinding>inflateInternal(inflater, R.layout.cylera_error_page_layout_error_view, null, false, component);
  }

  public static CyleraErrorPageLayoutErrorViewBinding bind(@NonNull View view) {
    // The view passed in should be the root of this layout. The deprecated overload casts the
    // result to this type without checking it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraErrorPageLayoutErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (CyleraErrorPageLayoutErrorViewBinding)bind(component, view, R.layout.cylera_error_page_layout_error_view);
  }
}
