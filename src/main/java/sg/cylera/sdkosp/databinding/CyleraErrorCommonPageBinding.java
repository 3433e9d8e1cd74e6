/*
 * Exposes the cylera_error_common_page layout, which has no id-bearing views, so the class holds
 * no view fields. Static factories either inflate the layout or bind an existing view to it. The
 * overloads without a component fetch DataBindingUtil's default component and forward it to the
 * deprecated ones, which pass the layout id to ViewDataBinding.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;

/**
 * The static error page. It has no views with ids.
 */
public abstract class CyleraErrorCommonPageBinding extends ViewDataBinding {
  /**
   * Only forwards its arguments; with no views to store, nothing else is set here.
   */
  protected CyleraErrorCommonPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CyleraErrorCommonPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the page is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraErrorCommonPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraErrorCommonPageBinding>inflateInternal(inflater, R.layout.cylera_error_common_page, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraErrorCommonPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraErrorCommonPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a detached view.
    return ViewDataBinding.<CyleraErrorCommonPageBinding>inflateInternal(inflater, R.layout.cylera_error_common_page, null, false, component);
  }

  public static CyleraErrorCommonPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraErrorCommonPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from cylera_error_common_page.
    return (CyleraErrorCommonPageBinding)bind(component, view, R.layout.cylera_error_common_page);
  }
}
