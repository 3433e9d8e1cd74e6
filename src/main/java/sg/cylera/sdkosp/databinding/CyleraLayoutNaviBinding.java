/*
 * Holds the views of the navigation panel layout. The static factories either inflate
 * cylera_layout_navi or wrap an existing tree. The overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding's inflateInternal or bind with this layout's id. A subclass sets each final
 * field once in its constructor from the mapped views, and the fields point at the same views for
 * the binding's life.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;

/**
 * The turn-by-turn panel included as linearNavi in the route map layout.
 */
public abstract class CyleraLayoutNaviBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardExit;

  @NonNull
  public final CardView cardRecenter;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final LinearLayout linearBottomHandler;

  @NonNull
  public final LinearLayout linearInstruction;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvDistance;

  /**
   * Takes the views in alphabetical field order. The subclass must cast each one from its matching
   * mapped slot.
   */
  protected CyleraLayoutNaviBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardExit, CardView cardRecenter, ImageView ivAlert, LinearLayout linearBottomHandler,
      LinearLayout linearInstruction, TextView tvAlert, TextView tvDistance) {
    // The local field count sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardExit = cardExit;
    this.cardRecenter = cardRecenter;
    this.ivAlert = ivAlert;
    this.linearBottomHandler = linearBottomHandler;
    this.linearInstruction = linearInstruction;
    this.tvAlert = tvAlert;
    this.tvDistance = tvDistance;
  }

  @NonNull
  public static CyleraLayoutNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraLayoutNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and casts the result to this type. The root view is tagged with the
    // binding so that bind on it can find the binding again.
    return ViewDataBinding.<CyleraLayoutNaviBinding>inflateInternal(inflater, R.layout.cylera_layout_navi, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraLayoutNaviBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the layout params from the root of the XML
    // are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraLayoutNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CyleraLayoutNaviBinding>inflateInternal(inflater, R.layout.cylera_layout_navi, null, false, component);
  }

  public static CyleraLayoutNaviBinding bind(@NonNull View view) {
    // Expects the root view of cylera_layout_navi. The deprecated overload casts the result
    // without a check.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraLayoutNaviBinding bind(@NonNull View view, @Nullable Object component) {
    return (CyleraLayoutNaviBinding)bind(component, view, R.layout.cylera_layout_navi);
  }
}
