/*
 * Exposes the done card and two text views of cylera_create_add_plan_success_layout through final
 * fields. They are reached either by inflating the layout or by binding a view already inflated
 * from it. Each overload lacking a component argument forwards DataBindingUtil's default component
 * to its deprecated twin, which does the inflation or lookup.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;

public abstract class CyleraCreateAddPlanSuccessLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardDone;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2;

  /**
   * Each field is set exactly once here, from views the subclass has found in the tree.
   */
  protected CyleraCreateAddPlanSuccessLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardDone, TextView tv, TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardDone = cardDone;
    this.tv = tv;
    this.tv2 = tv2;
  }

  /**
   * With a root and attachToRoot true, the layout joins root immediately; otherwise the caller
   * attaches it.
   */
  @NonNull
  public static CyleraCreateAddPlanSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyleraCreateAddPlanSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CyleraCreateAddPlanSuccessLayoutBinding>inflateInternal(inflater, R.layout.cylera_create_add_plan_success_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CyleraCreateAddPlanSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the result is detached and gets no parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static CyleraCreateAddPlanSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CyleraCreateAddPlanSuccessLayoutBinding>inflateInternal(inflater, R.layout.cylera_create_add_plan_success_layout, null, false, component);
  }

  /**
   * Delegates with the default component; the deprecated overload performs the cast.
   */
  public static CyleraCreateAddPlanSuccessLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyleraCreateAddPlanSuccessLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from cylera_create_add_plan_success_layout.
    return (CyleraCreateAddPlanSuccessLayoutBinding)bind(component, view, R.layout.cylera_create_add_plan_success_layout);
  }
}
