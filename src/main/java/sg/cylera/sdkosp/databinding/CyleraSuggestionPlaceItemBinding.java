package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;

/**
 * Holds the views of cylera_suggestion_place_item. The suggestion layout includes it twice, and
 * each include gets its own instance.
 */
public abstract class CyleraSuggestionPlaceItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvArrivalTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final CyleraTextView tvStayTime;

  /**
   * Each view arrives already resolved by a subclass and is stored once, never reassigned.
   */
  protected CyleraSuggestionPlaceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCover, TextView tvArrivalTime, TextView tvName,
      CyleraTextView tvStayTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvArrivalTime = tvArrivalTime;
    this.tvName = tvName;
    this.tvStayTime = tvStayTime;
  }

  @NonNull
  public static CyleraSuggestionPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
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
  public static CyleraSuggestionPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraSuggestionPlaceItemBinding>inflateInternal(inflater, R.layout.cylera_suggestion_place_item, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraSuggestionPlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CyleraSuggestionPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CyleraSuggestionPlaceItemBinding>inflateInternal(inflater, R.layout.cylera_suggestion_place_item, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated cylera_suggestion_place_item. The result is not
   * marked non-null.
   */
  public static CyleraSuggestionPlaceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static CyleraSuggestionPlaceItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CyleraSuggestionPlaceItemBinding)bind(component, view, R.layout.cylera_suggestion_place_item);
  }
}
