/*
 * Holds typed references to the filter layout's category list, its cancel container and the cancel
 * text, and builds bindings for activity_cylera_sdkfilter. The inflate overloads call
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps a view already inflated from
 * it. Overloads that take no component fill in DataBindingUtil.getDefaultComponent().
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sg.cylera.sdkosp.R;

/**
 * Views of the filter popup: the category list and its cancel row.
 */
public abstract class ActivityCyleraSdkfilterBinding extends ViewDataBinding {
  /**
   * cancel is the FrameLayout around tvCancel; a click listener can be set on either view.
   */
  @NonNull
  public final FrameLayout cancel;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvCancel;

  /**
   * Subclasses pass views they have already found; _localFieldCount is 0 in
   * ActivityCyleraSdkfilterBindingImpl, which tracks no observable fields.
   */
  protected ActivityCyleraSdkfilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout cancel, RecyclerView recyclerview, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.recyclerview = recyclerview;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static ActivityCyleraSdkfilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdkfilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // parameters from it.
    return ViewDataBinding.<ActivityCyleraSdkfilterBinding>inflateInternal(inflater, R.layout.activity_cylera_sdkfilter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCyleraSdkfilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdkfilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent; the caller adds the root view to a window or container.
    return ViewDataBinding.<ActivityCyleraSdkfilterBinding>inflateInternal(inflater, R.layout.activity_cylera_sdkfilter, null, false, component);
  }

  public static ActivityCyleraSdkfilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCyleraSdkfilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets bind return the binding class built for this layout when given a view
    // from it.
    return (ActivityCyleraSdkfilterBinding)bind(component, view, R.layout.activity_cylera_sdkfilter);
  }
}
