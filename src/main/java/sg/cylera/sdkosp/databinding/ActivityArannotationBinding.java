/*
 * Declares non-null, final references to the five views of activity_arannotation, plus the static
 * calls that inflate or bind that layout. The constructor sets each field once. cardSite is itself
 * a binding, for the included place card, rather than a plain view. Each overload without a
 * component forwards to its component overload, passing DataBindingUtil's default component. Those
 * overloads end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 * The object returned is therefore a concrete subclass picked by the library, never this abstract
 * type.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.ar.sceneform.ArSceneView;

import sg.cylera.sdkosp.R;

/**
 * Views of the AR annotation screen. cardSite is the included place card.
 */
public abstract class ActivityArannotationBinding extends ViewDataBinding {
  @NonNull
  public final ArSceneView arSceneView;

  @NonNull
  public final TextView arSuccessTips;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final CardPlaceInfoLayoutBinding cardSite;

  @NonNull
  public final CardView directoryButton;

  protected ActivityArannotationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArSceneView arSceneView, TextView arSuccessTips, FrameLayout back,
      CardPlaceInfoLayoutBinding cardSite, CardView directoryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arSceneView = arSceneView;
    this.arSuccessTips = arSuccessTips;
    this.back = back;
    this.cardSite = cardSite;
    // Registers cardSite as a contained binding of this one. It runs after the field is assigned,
    // so the include is non-null here.
    setContainedBinding(this.cardSite);
    this.directoryButton = directoryButton;
  }

  @NonNull
  public static ActivityArannotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component given, the default one registered through DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityArannotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only takes root's layout
    // params. It is never added when root is null.
    return ViewDataBinding.<ActivityArannotationBinding>inflateInternal(inflater, R.layout.activity_arannotation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArannotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityArannotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false create the view detached, with no layout params taken from any
    // parent.
    return ViewDataBinding.<ActivityArannotationBinding>inflateInternal(inflater, R.layout.activity_arannotation, null, false, component);
  }

  public static ActivityArannotationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArannotationBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding through the library by this layout's id. The cast narrows its
    // ViewDataBinding result to this type.
    return (ActivityArannotationBinding)bind(component, view, R.layout.activity_arannotation);
  }
}
