/*
 * Declares the public view fields of the route detail panel and the static factories that produce
 * a binding for it. Each inflate overload ends in inflateInternal with
 * R.layout.cylera_layout_route_detail, and each bind overload ends in ViewDataBinding.bind. In
 * both cases the library picks the concrete subclass and fills the fields through the protected
 * constructor. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the overload that takes one.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import org.apmem.tools.layouts.FlowLayout;

import sg.cylera.sdkosp.R;

/**
 * The route detail panel included as linearRouteDetail in the route map layout.
 */
public abstract class CyleraLayoutRouteDetailBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fbRoute;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout linearRouteDetailContainer;

  @NonNull
  public final TextView tvRouteTime;

  /**
   * Only a subclass calls this, once it has found the views. The order of the view parameters here
   * fixes the order in which the subclass must pass them.
   */
  protected CyleraLayoutRouteDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fbRoute, FlowLayout flowLayout, FrameLayout frame,
      LinearLayout linearRouteDetailContainer, TextView tvRouteTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fbRoute = fbRoute;
    this.flowLayout = flowLayout;
    this.frame = frame;
    this.linearRouteDetailContainer = linearRouteDetailContainer;
    this.tvRouteTime = tvRouteTime;
  }

  @NonNull
  public static CyleraLayoutRouteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true also adds the new view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraLayoutRouteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraLayoutRouteDetailBinding>inflateInternal(inflater, R.layout.cylera_layout_route_detail, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraLayoutRouteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraLayoutRouteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container itself.
    return ViewDataBinding.<CyleraLayoutRouteDetailBinding>inflateInternal(inflater, R.layout.cylera_layout_route_detail, null, false, component);
  }

  public static CyleraLayoutRouteDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraLayoutRouteDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated cylera_layout_route_detail; the cast result is the
    // binding the library creates for it.
    return (CyleraLayoutRouteDetailBinding)bind(component, view, R.layout.cylera_layout_route_detail);
  }
}
