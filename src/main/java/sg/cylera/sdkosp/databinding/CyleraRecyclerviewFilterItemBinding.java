/*
 * Gives typed access to the seven views of the cylera_recyclerview_filter_item layout, and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every factory ends in ViewDataBinding.inflateInternal or bind with this layout id fixed, so the
 * object returned is the concrete binding registered for the layout. That subclass fills the view
 * fields through the protected constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;

/**
 * One filter row: a header with a back button (layoutTop) or a category row (layoutBottom).
 */
public abstract class CyleraRecyclerviewFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout linearBack;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvName;

  /**
   * Receives views that the subclass has already located by id. _localFieldCount is the number of
   * observable fields the subclass tracks, and it is handed straight to ViewDataBinding.
   */
  protected CyleraRecyclerviewFilterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCategory, LinearLayout layoutBottom, LinearLayout layoutTop,
      LinearLayout linearBack, ImageView rightArrow, TextView tvCategory, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCategory = ivCategory;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.linearBack = linearBack;
    this.rightArrow = rightArrow;
    this.tvCategory = tvCategory;
    this.tvName = tvName;
  }

  @NonNull
  public static CyleraRecyclerviewFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only to build the root's layout params. The caller
    // must then add binding.getRoot() to a parent itself, which is what a RecyclerView adapter
    // needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraRecyclerviewFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraRecyclerviewFilterItemBinding>inflateInternal(inflater, R.layout.cylera_recyclerview_filter_item, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraRecyclerviewFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraRecyclerviewFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent-based layout params and stays detached.
    return ViewDataBinding.<CyleraRecyclerviewFilterItemBinding>inflateInternal(inflater, R.layout.cylera_recyclerview_filter_item, null, false, component);
  }

  public static CyleraRecyclerviewFilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraRecyclerviewFilterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from cylera_recyclerview_filter_item. The cast
    // relies on the lookup for that layout id returning this type.
    return (CyleraRecyclerviewFilterItemBinding)bind(component, view, R.layout.cylera_recyclerview_filter_item);
  }
}
