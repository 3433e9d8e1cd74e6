/*
 * Holds the single FrameLayout of the activity_cylera_sdkmap layout and offers factories that
 * inflate that layout or bind to a view already inflated from it. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with the layout id, which return the binding class built
 * for this layout. Overloads with no component argument use DataBindingUtil.getDefaultComponent().
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;

/**
 * The map activity's layout, a single container for the map fragment.
 */
public abstract class ActivityCyleraSdkmapBinding extends ViewDataBinding {
  /**
   * In ActivityCyleraSdkmapBindingImpl this field is the layout's root view itself, not a child of
   * it.
   */
  @NonNull
  public final FrameLayout cyleraFragmentContainer;

  /**
   * Subclasses supply the container after locating it; _localFieldCount is 0 in
   * ActivityCyleraSdkmapBindingImpl.
   */
  protected ActivityCyleraSdkmapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cyleraFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cyleraFragmentContainer = cyleraFragmentContainer;
  }

  @NonNull
  public static ActivityCyleraSdkmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdkmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated container to root; false only borrows root's layout
    // parameters.
    return ViewDataBinding.<ActivityCyleraSdkmapBinding>inflateInternal(inflater, R.layout.activity_cylera_sdkmap, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCyleraSdkmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdkmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves attaching the container to the caller.
    return ViewDataBinding.<ActivityCyleraSdkmapBinding>inflateInternal(inflater, R.layout.activity_cylera_sdkmap, null, false, component);
  }

  public static ActivityCyleraSdkmapBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view inflated from activity_cylera_sdkmap, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCyleraSdkmapBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCyleraSdkmapBinding)bind(component, view, R.layout.activity_cylera_sdkmap);
  }
}
