/*
 * Holds typed references to the navigation screen's nine views and offers factories for the
 * activity_cylera_sdknavigation layout. The inflate overloads call ViewDataBinding.inflateInternal
 * with that layout id and return the binding class built for it; bind wraps a view already
 * inflated from the layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sg.cylera.sdkosp.R;

/**
 * Views of the navigation screen: start and end rows, the swap button and the route tabs.
 */
public abstract class ActivityCyleraSdknavigationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivStartMark;

  @NonNull
  public final ImageView ivSwap;

  @NonNull
  public final LinearLayout linearEnd;

  @NonNull
  public final LinearLayout linearStart;

  /**
   * tabLayout and viewpager are separate fields; this class does not link them, so connecting tabs
   * to pages is up to the code that uses the binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final TextView tvStartLocation;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Takes the views in the order the fields are declared, which differs from their slots:
   * ActivityCyleraSdknavigationBindingImpl passes btnBack from slot 1 first and viewpager from
   * slot 9 last, but linearEnd from slot 5 before linearStart from slot 2.
   */
  protected ActivityCyleraSdknavigationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, ImageView ivStartMark, ImageView ivSwap,
      LinearLayout linearEnd, LinearLayout linearStart, TabLayout tabLayout, TextView tvEndLocation,
      TextView tvStartLocation, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.ivStartMark = ivStartMark;
    this.ivSwap = ivSwap;
    this.linearEnd = linearEnd;
    this.linearStart = linearStart;
    this.tabLayout = tabLayout;
    this.tvEndLocation = tvEndLocation;
    this.tvStartLocation = tvStartLocation;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityCyleraSdknavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdknavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class inflateInternal builds.
    return ViewDataBinding.<ActivityCyleraSdknavigationBinding>inflateInternal(inflater, R.layout.activity_cylera_sdknavigation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCyleraSdknavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCyleraSdknavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, for example before passing the root to setContentView.
    return ViewDataBinding.<ActivityCyleraSdknavigationBinding>inflateInternal(inflater, R.layout.activity_cylera_sdknavigation, null, false, component);
  }

  public static ActivityCyleraSdknavigationBinding bind(@NonNull View view) {
    // For a view inflated from this layout by other means; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCyleraSdknavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets bind return the binding class built for activity_cylera_sdknavigation.
    return (ActivityCyleraSdknavigationBinding)bind(component, view, R.layout.activity_cylera_sdknavigation);
  }
}
