/*
 * Gives typed access to the search layout's text field, result list and two clickable views, and
 * carries one bound variable, the listener activity. Instances come from the static inflate and
 * bind methods. The concrete subclass fills the views once and implements setListener, which
 * stores the value and schedules the rebind that installs the click handlers.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.activity.CyleraSDKSearchActivity;

/**
 * Views of the search screen. Clicks on tvCancel and linearCurrentLocation go to the listener.
 */
public abstract class ActivityCyleraSdksearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout linearCurrentLocation;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvCancel;

  /**
   * Null until setListener is called; written by the subclass's setListener and read back by
   * getListener and during binding.
   */
  protected CyleraSDKSearchActivity mListener;

  /**
   * Takes only views; the listener is not part of construction and starts null.
   */
  protected ActivityCyleraSdksearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, LinearLayout linearCurrentLocation,
      RecyclerView recyclerview, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.linearCurrentLocation = linearCurrentLocation;
    this.recyclerview = recyclerview;
    this.tvCancel = tvCancel;
  }

  /**
   * Abstract so the subclass can mark its dirty bit and request a rebind as well as storing the
   * value.
   */
  public abstract void setListener(@Nullable CyleraSDKSearchActivity listener);

  @Nullable
  public CyleraSDKSearchActivity getListener() {
    // Returns the last value passed to setListener, or null if none was set.
    return mListener;
  }

  @NonNull
  public static ActivityCyleraSdksearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdksearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCyleraSdksearchBinding>inflateInternal(inflater, R.layout.activity_cylera_sdksearch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCyleraSdksearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdksearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCyleraSdksearchBinding>inflateInternal(inflater, R.layout.activity_cylera_sdksearch, null, false, component);
  }

  public static ActivityCyleraSdksearchBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from activity_cylera_sdksearch.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCyleraSdksearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCyleraSdksearchBinding)bind(component, view, R.layout.activity_cylera_sdksearch);
  }
}
