/*
 * Exposes the single ProgressBar of cylera_progress_bar_layout as a final field, and offers static
 * factories that inflate that layout or bind its root view when it is already inflated. Overloads
 * without a component forward DataBindingUtil's default component to the overloads that take one.
 * Those overloads pass the layout id to inflateInternal or to ViewDataBinding.bind.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;

/**
 * A horizontal progress bar, included as progressbarLayout.
 */
public abstract class CyleraProgressBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressbar;

  /**
   * The subclass passes the bar it found and 0 for _localFieldCount, because nothing here is
   * observed.
   */
  protected CyleraProgressBarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressbar = progressbar;
  }

  @NonNull
  public static CyleraProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so adapters come from the globally set component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<CyleraProgressBarLayoutBinding>inflateInternal(inflater, R.layout.cylera_progress_bar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach getRoot() to a container.
    return ViewDataBinding.<CyleraProgressBarLayoutBinding>inflateInternal(inflater, R.layout.cylera_progress_bar_layout, null, false, component);
  }

  public static CyleraProgressBarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraProgressBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated cylera_progress_bar_layout.
    return (CyleraProgressBarLayoutBinding)bind(component, view, R.layout.cylera_progress_bar_layout);
  }
}
