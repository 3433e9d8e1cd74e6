/*
 * Holds the eight view references of the marker info window and the static factories that create a
 * binding for cylera_mark_info_window_layout. The inflate overloads call inflateInternal and the
 * bind overloads call ViewDataBinding.bind. Both let the library construct the concrete subclass,
 * which fills these fields through the protected constructor. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.apmem.tools.layouts.FlowLayout;

import sg.cylera.sdkosp.R;

/**
 * The marker info window: the place card plus a car-park vacancy line.
 */
public abstract class CyleraMarkInfoWindowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout busContainer;

  @NonNull
  public final TextView carParkVacancy;

  /**
   * A FrameLayout rather than a Button; this binding sets no click listener on it.
   */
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
   * The subclass must supply the views in exactly this parameter order. Swapping two views of the
   * same type, such as the two TextViews or the two LinearLayouts, would still compile but would
   * bind the wrong view.
   */
  protected CyleraMarkInfoWindowLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FlowLayout busContainer, TextView carParkVacancy, FrameLayout goBtn,
      ImageView ivBackground, LinearLayout linearRating, LinearLayout linearRatingContainer,
      TextView tvCategory, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.busContainer = busContainer;
    this.carParkVacancy = carParkVacancy;
    this.goBtn = goBtn;
    this.ivBackground = ivBackground;
    this.linearRating = linearRating;
    this.linearRatingContainer = linearRatingContainer;
    this.tvCategory = tvCategory;
    this.tvName = tvName;
  }

  @NonNull
  public static CyleraMarkInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraMarkInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraMarkInfoWindowLayoutBinding>inflateInternal(inflater, R.layout.cylera_mark_info_window_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraMarkInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraMarkInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, which leaves the caller to attach the returned root.
    return ViewDataBinding.<CyleraMarkInfoWindowLayoutBinding>inflateInternal(inflater, R.layout.cylera_mark_info_window_layout, null, false, component);
  }

  public static CyleraMarkInfoWindowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraMarkInfoWindowLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated cylera_mark_info_window_layout.
    return (CyleraMarkInfoWindowLayoutBinding)bind(component, view, R.layout.cylera_mark_info_window_layout);
  }
}
