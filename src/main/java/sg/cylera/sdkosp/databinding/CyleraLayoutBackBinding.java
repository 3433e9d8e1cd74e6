/*
 * Holds the single FrameLayout of cylera_layout_back and creates or attaches its binding. The map
 * screen binding holds one of these as its included linearBacks, invalidating it and running it
 * together with its own passes. The inflate overloads end in ViewDataBinding.inflateInternal with
 * this layout id, and bind wraps a view already inflated from it.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CyleraLayoutBackBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout linearBack;

    /**
     * Only the linearBack frame is stored; _localFieldCount goes to the base class.
     */
    protected CyleraLayoutBackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout linearBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearBack = linearBack;
    }

    @NonNull
    public static CyleraLayoutBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraLayoutBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CyleraLayoutBackBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_layout_back, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraLayoutBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraLayoutBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CyleraLayoutBackBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_layout_back, null, false, component);
    }
    /**
     * Expects the root of cylera_layout_back, because the result is cast to this type.
     */
    public static CyleraLayoutBackBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraLayoutBackBinding bind(@NonNull View view, @Nullable Object component) {
        // This calls the inherited three-argument ViewDataBinding.bind with the back layout id.
        return (CyleraLayoutBackBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_layout_back);
    }
}
