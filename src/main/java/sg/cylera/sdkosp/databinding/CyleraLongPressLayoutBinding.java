/*
 * Exposes the long-press hint's LinearLayout and TextView as public fields and offers the static
 * inflate and bind entry points for cylera_long_press_layout. Every path reaches the library
 * through inflateInternal or ViewDataBinding.bind, which create the concrete subclass. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The long-press hint shown over plan lists.
 */
public abstract class CyleraLongPressLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout linearLongPress;
    @NonNull
    public final android.widget.TextView tvLongPress;

    /**
     * Only subclasses call this, after they have located both views; _localFieldCount is the
     * number of observable fields the subclass watches.
     */
    protected CyleraLongPressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout linearLongPress
        , android.widget.TextView tvLongPress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLongPress = linearLongPress;
        this.tvLongPress = tvLongPress;
    }

    @NonNull
    public static CyleraLongPressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is also added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraLongPressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CyleraLongPressLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_long_press_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraLongPressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraLongPressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view gets no layout parameters from a container until
        // the caller adds it.
        return ViewDataBinding.<CyleraLongPressLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_long_press_layout, null, false, component);
    }
    public static CyleraLongPressLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraLongPressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout; the library creates the binding and this line
        // casts it.
        return (CyleraLongPressLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_long_press_layout);
    }
}
