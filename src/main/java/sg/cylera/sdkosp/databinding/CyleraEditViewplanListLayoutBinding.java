/*
 * Gives typed access to sixteen views of one row in cylera_edit_viewplan_list_layout: the index
 * and connecting lines, cover image, name, timing, crowd and queue parts, route parts, and delete
 * and navigation frames. Callers get it by inflating the layout or by binding an existing root
 * view. Overloads without a component supply DataBindingUtil's default one and defer to the
 * deprecated overloads. A subclass locates the views and passes them to the protected constructor,
 * which fixes them in final fields.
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

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;

public abstract class CyleraEditViewplanListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout crowd;

  @NonNull
  public final FrameLayout frameDelete;

  @NonNull
  public final FrameLayout frameNavi;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTraffic;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineBottom;

  /**
   * A LinearLayout, unlike the plain Views lineTop and lineBottom.
   */
  @NonNull
  public final LinearLayout lineBottom2;

  @NonNull
  public final View lineTop;

  @NonNull
  public final FrameLayout linearRightHandler;

  @NonNull
  public final LinearLayout linearRoute;

  @NonNull
  public final ImageView queueLoad;

  @NonNull
  public final CyleraTextView tvArrivalTime;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final CyleraTextView tvName;

  @NonNull
  public final CyleraTextView tvStayTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameter order must match what the subclass passes; lineBottom and lineTop share type View
   * and three parameters share CyleraTextView, so swapping any two would still compile but wire
   * the wrong view.
   */
  protected CyleraEditViewplanListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout crowd, FrameLayout frameDelete, FrameLayout frameNavi,
      ImageView ivCover, ImageView ivTraffic, View lineBottom, LinearLayout lineBottom2,
      View lineTop, FrameLayout linearRightHandler, LinearLayout linearRoute, ImageView queueLoad,
      CyleraTextView tvArrivalTime, TextView tvIndex, CyleraTextView tvName,
      CyleraTextView tvStayTime, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crowd = crowd;
    this.frameDelete = frameDelete;
    this.frameNavi = frameNavi;
    this.ivCover = ivCover;
    this.ivTraffic = ivTraffic;
    this.lineBottom = lineBottom;
    this.lineBottom2 = lineBottom2;
    this.lineTop = lineTop;
    this.linearRightHandler = linearRightHandler;
    this.linearRoute = linearRoute;
    this.queueLoad = queueLoad;
    this.tvArrivalTime = tvArrivalTime;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
    this.tvStayTime = tvStayTime;
    this.tvTime = tvTime;
  }

  @NonNull
  public static CyleraEditViewplanListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraEditViewplanListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraEditViewplanListLayoutBinding>inflateInternal(inflater, R.layout.cylera_edit_viewplan_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraEditViewplanListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters and is not attached
   * anywhere.
   */
  @Deprecated
  @NonNull
  public static CyleraEditViewplanListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CyleraEditViewplanListLayoutBinding>inflateInternal(inflater, R.layout.cylera_edit_viewplan_list_layout, null, false, component);
  }

  /**
   * Uses the default component; the cast happens in the deprecated overload.
   */
  public static CyleraEditViewplanListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraEditViewplanListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from cylera_edit_viewplan_list_layout.
    return (CyleraEditViewplanListLayoutBinding)bind(component, view, R.layout.cylera_edit_viewplan_list_layout);
  }
}
