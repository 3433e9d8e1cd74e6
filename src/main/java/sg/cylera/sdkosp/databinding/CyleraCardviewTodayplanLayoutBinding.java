/*
 * Gives typed access to the card and its text view in cylera_cardview_todayplan_layout, either by
 * inflating the layout or by binding a view already inflated from it. Overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads, which
 * call ViewDataBinding.inflateInternal or the base bind.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;

public abstract class CyleraCardviewTodayplanLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardTodayPlan;

  @NonNull
  public final CyleraTextView tvTodayplan;

  /**
   * The two views are supplied by the subclass after it locates them in the tree, then kept in
   * final fields.
   */
  protected CyleraCardviewTodayplanLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardTodayPlan, CyleraTextView tvTodayplan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardTodayPlan = cardTodayPlan;
    this.tvTodayplan = tvTodayplan;
  }

  /**
   * With attachToRoot true the new layout is added to root; with false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static CyleraCardviewTodayplanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraCardviewTodayplanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraCardviewTodayplanLayoutBinding>inflateInternal(inflater, R.layout.cylera_cardview_todayplan_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraCardviewTodayplanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the returned root has no parent and must be
   * added by the caller.
   */
  @Deprecated
  @NonNull
  public static CyleraCardviewTodayplanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CyleraCardviewTodayplanLayoutBinding>inflateInternal(inflater, R.layout.cylera_cardview_todayplan_layout, null, false, component);
  }

  /**
   * Fills in the default component; the deprecated overload performs the lookup and cast.
   */
  public static CyleraCardviewTodayplanLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraCardviewTodayplanLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from cylera_cardview_todayplan_layout.
    return (CyleraCardviewTodayplanLayoutBinding)bind(component, view, R.layout.cylera_cardview_todayplan_layout);
  }
}
