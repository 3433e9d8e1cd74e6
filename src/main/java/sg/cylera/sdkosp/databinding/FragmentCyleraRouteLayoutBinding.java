/*
 * Holds the two views of fragment_cylera_route_layout, an error page layout and a RecyclerView,
 * and gives static ways to create the binding. The inflate overloads without a component fall
 * through to the ones that take DataBindingUtil's default component, and those pass the layout id
 * to ViewDataBinding.inflateInternal. bind wraps a view that is already inflated instead. A
 * concrete subclass locates both views and hands them to the protected constructor, which fills
 * the two final fields.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout;

/**
 * A list inside an error layout, used by the route tabs and the place lists.
 */
public abstract class FragmentCyleraRouteLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CyleraErrorPageLayout errorLayout;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the generated
   * subclass passes the views it has already found.
   */
  protected FragmentCyleraRouteLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CyleraErrorPageLayout errorLayout, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentCyleraRouteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCyleraRouteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCyleraRouteLayoutBinding>inflateInternal(inflater, R.layout.fragment_cylera_route_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCyleraRouteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCyleraRouteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached, and the caller has to
    // add it to a parent itself.
    return ViewDataBinding.<FragmentCyleraRouteLayoutBinding>inflateInternal(inflater, R.layout.fragment_cylera_route_layout, null, false, component);
  }

  public static FragmentCyleraRouteLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCyleraRouteLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps the given view, which is expected to be the root inflated from
    // fragment_cylera_route_layout, in the binding class for that layout id.
    return (FragmentCyleraRouteLayoutBinding)bind(component, view, R.layout.fragment_cylera_route_layout);
  }
}
