/*
 * Exposes the views of the route map layout as final fields, filled once by the concrete subclass
 * from the tree found at bind time. Callers get an instance only through the static inflate and
 * bind methods. These pass this layout's id to the ViewDataBinding base, which builds the matching
 * binding. The navigation, route detail and progress bar parts are included layouts held as
 * bindings of their own, and they are registered as contained bindings so they rebind together
 * with this one.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import org.apmem.tools.layouts.FlowLayout;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.ArcArSceneView;
import sg.cylera.sdkosp.ui.widget.CustomMapView;
import sg.cylera.sdkosp.ui.widget.TitleBar;

/**
 * Views of the route map screen: the map, the AR pane above it, and the included route detail,
 * navigation and progress layouts.
 */
public abstract class ActivityCyleraSdkrouteArMapBinding extends ViewDataBinding {
  /**
   * Each field is final and NonNull, set once by the constructor from a view the subclass found.
   */
  @NonNull
  public final FrameLayout arContainer;

  @NonNull
  public final LinearLayout arLinearFooter;

  @NonNull
  public final ArcArSceneView arSceneView;

  @NonNull
  public final FloatingActionButton fbRoute;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final FrameLayout frameRoute;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final FrameLayout linearFilter;

  @NonNull
  public final LinearLayout linearFooter;

  @NonNull
  public final LinearLayout linearHeader;

  /**
   * Binding object of the included navigation layout rather than a view; getRoot() on it gives its
   * root view.
   */
  @NonNull
  public final CyleraLayoutNaviBinding linearNavi;

  /**
   * Binding object of the included route detail layout; its views are reached through it, not
   * directly from this class.
   */
  @NonNull
  public final CyleraLayoutRouteDetailBinding linearRouteDetail;

  @NonNull
  public final FrameLayout locationBtn;

  @NonNull
  public final CustomMapView mapView;

  @NonNull
  public final FrameLayout outerContainer;

  /**
   * Binding object of the included progress bar layout.
   */
  @NonNull
  public final CyleraProgressBarLayoutBinding progressbarLayout;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final TextView tvRouteTime;

  /**
   * The view arguments follow the fields' alphabetical order, not their order in the layout. Many
   * share a type, such as the six FrameLayouts, so a swapped pair would compile but put the wrong
   * view in a field.
   */
  protected ActivityCyleraSdkrouteArMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout arContainer, LinearLayout arLinearFooter,
      ArcArSceneView arSceneView, FloatingActionButton fbRoute, FlowLayout flowLayout,
      FrameLayout frameRoute, ImageView ivFilter, FrameLayout linearFilter,
      LinearLayout linearFooter, LinearLayout linearHeader, CyleraLayoutNaviBinding linearNavi,
      CyleraLayoutRouteDetailBinding linearRouteDetail, FrameLayout locationBtn,
      CustomMapView mapView, FrameLayout outerContainer,
      CyleraProgressBarLayoutBinding progressbarLayout, TitleBar titlebar, TextView tvRouteTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arContainer = arContainer;
    this.arLinearFooter = arLinearFooter;
    this.arSceneView = arSceneView;
    this.fbRoute = fbRoute;
    this.flowLayout = flowLayout;
    this.frameRoute = frameRoute;
    this.ivFilter = ivFilter;
    this.linearFilter = linearFilter;
    this.linearFooter = linearFooter;
    this.linearHeader = linearHeader;
    this.linearNavi = linearNavi;
    // Links the navigation binding to this one, so a rebind it requests goes through this
    // binding's pass.
    setContainedBinding(this.linearNavi);
    this.linearRouteDetail = linearRouteDetail;
    // Same link for the route detail binding.
    setContainedBinding(this.linearRouteDetail);
    this.locationBtn = locationBtn;
    this.mapView = mapView;
    this.outerContainer = outerContainer;
    this.progressbarLayout = progressbarLayout;
    // Same link for the progress bar binding; all three contained children are then flushed by the
    // subclass's executeBindings.
    setContainedBinding(this.progressbarLayout);
    this.titlebar = titlebar;
    this.tvRouteTime = tvRouteTime;
  }

  @NonNull
  public static ActivityCyleraSdkrouteArMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdkrouteArMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_cylera_sdkroute_ar_map; the base class picks the binding type from that
    // layout id.
    return ViewDataBinding.<ActivityCyleraSdkrouteArMapBinding>inflateInternal(inflater, R.layout.activity_cylera_sdkroute_ar_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCyleraSdkrouteArMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdkrouteArMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCyleraSdkrouteArMapBinding>inflateInternal(inflater, R.layout.activity_cylera_sdkroute_ar_map, null, false, component);
  }

  public static ActivityCyleraSdkrouteArMapBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from this layout, for example after setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCyleraSdkrouteArMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_cylera_sdkroute_ar_map for the lookup by layout id to
    // yield this type.
    return (ActivityCyleraSdkrouteArMapBinding)bind(component, view, R.layout.activity_cylera_sdkroute_ar_map);
  }
}
