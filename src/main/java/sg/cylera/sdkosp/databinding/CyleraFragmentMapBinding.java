/*
 * Holds every view of the map fragment's layout, including three included layouts that have their
 * own bindings. The static factories either inflate cylera_fragment_map or bind an existing tree.
 * The overloads without a component use DataBindingUtil's default component and pass it to the
 * deprecated overloads, which call ViewDataBinding's inflateInternal or bind. The layout declares
 * one variable, a CyleraSDKMapFragment that the subclass stores through setClickListener. The
 * included bindings are registered as contained in this one, so that binding work on this one also
 * reaches them.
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
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.ui.CyleraSDKMapFragment;
import sg.cylera.sdkosp.ui.widget.CustomMapView;
import sg.cylera.sdkosp.ui.widget.CyleraErrorPageLayout;

/**
 * Views of the map fragment. Its clicks go to the clickListener variable.
 */
public abstract class CyleraFragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arBtnBg;

  @NonNull
  public final FrameLayout btnAR;

  /**
   * A binding of its own for the included today-plan card. Reach its views through this object
   * rather than through a view field.
   */
  @NonNull
  public final CyleraCardviewTodayplanLayoutBinding cardPlan;

  /**
   * The progress spinner placed directly in this layout. It is separate from the included
   * progressbarLayout.
   */
  @NonNull
  public final CircleProgressBar circleProgressbar;

  @NonNull
  public final CyleraErrorPageLayout errorLayout;

  @NonNull
  public final TextView etSearch;

  @NonNull
  public final FloatingActionButton fbRoute;

  @NonNull
  public final FrameLayout frameBackgournd;

  @NonNull
  public final FrameLayout frameRoute;

  @NonNull
  public final FrameLayout goBtn;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivFilter;

  /**
   * Binding of the included back-button layout.
   */
  @NonNull
  public final CyleraLayoutBackBinding linearBacks;

  @NonNull
  public final FrameLayout linearFilter;

  @NonNull
  public final FrameLayout locationBtn;

  /**
   * A map view from the project's widgets. Code that shows this layout has to drive its lifecycle,
   * because no binding code here does so.
   */
  @NonNull
  public final CustomMapView mapView;

  /**
   * Binding of an included progress layout, registered as contained in this one like cardPlan and
   * linearBacks.
   */
  @NonNull
  public final CyleraProgressBarLayoutBinding progressbarLayout;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView tvRouteTime;

  /**
   * Null until setClickListener runs, so getClickListener returns null before that. The subclass
   * is the only writer of this field shown here.
   */
  protected CyleraSDKMapFragment mClickListener;

  /**
   * Takes the views and included bindings in alphabetical order, so the subclass must pass each
   * one from the matching mapped slot.
   */
  protected CyleraFragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arBtnBg, FrameLayout btnAR, CyleraCardviewTodayplanLayoutBinding cardPlan,
      CircleProgressBar circleProgressbar, CyleraErrorPageLayout errorLayout, TextView etSearch,
      FloatingActionButton fbRoute, FrameLayout frameBackgournd, FrameLayout frameRoute,
      FrameLayout goBtn, ImageView ivDelete, ImageView ivFilter,
      CyleraLayoutBackBinding linearBacks, FrameLayout linearFilter, FrameLayout locationBtn,
      CustomMapView mapView, CyleraProgressBarLayoutBinding progressbarLayout, TextView routeName,
      LinearLayout topContainer, TextView tvRouteTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arBtnBg = arBtnBg;
    this.btnAR = btnAR;
    this.cardPlan = cardPlan;
    // Registers the included binding as contained in this one, so its pending bindings are
    // executed along with this binding's.
    setContainedBinding(this.cardPlan);
    this.circleProgressbar = circleProgressbar;
    this.errorLayout = errorLayout;
    this.etSearch = etSearch;
    this.fbRoute = fbRoute;
    this.frameBackgournd = frameBackgournd;
    this.frameRoute = frameRoute;
    this.goBtn = goBtn;
    this.ivDelete = ivDelete;
    this.ivFilter = ivFilter;
    this.linearBacks = linearBacks;
    // The same registration for the back layout's binding. A new included layout needs the same
    // call, or its own bindings are not run with this one.
    setContainedBinding(this.linearBacks);
    this.linearFilter = linearFilter;
    this.locationBtn = locationBtn;
    this.mapView = mapView;
    this.progressbarLayout = progressbarLayout;
    // Third and last contained binding. Only cardPlan, linearBacks and progressbarLayout are
    // registered.
    setContainedBinding(this.progressbarLayout);
    this.routeName = routeName;
    this.topContainer = topContainer;
    this.tvRouteTime = tvRouteTime;
  }

  /**
   * The subclass stores the fragment in mClickListener and marks the binding for a rebind so that
   * layout expressions can use the new value.
   */
  public abstract void setClickListener(@Nullable CyleraSDKMapFragment clickListener);

  @Nullable
  public CyleraSDKMapFragment getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CyleraFragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraFragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and casts the resulting binding to this type. With attachToRoot false,
    // root only provides layout params.
    return ViewDataBinding.<CyleraFragmentMapBinding>inflateInternal(inflater, R.layout.cylera_fragment_map, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraFragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller has to add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraFragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CyleraFragmentMapBinding>inflateInternal(inflater, R.layout.cylera_fragment_map, null, false, component);
  }

  public static CyleraFragmentMapBinding bind(@NonNull View view) {
    // The view should be the root of cylera_fragment_map. The deprecated overload casts the result
    // without a check.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraFragmentMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (CyleraFragmentMapBinding)bind(component, view, R.layout.cylera_fragment_map);
  }
}
