package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for the androidx data-binding runtime's DataBindingUtil. In place of the generated
 * mapper, a layout's binding class is found from the layout's name, as the compiler names it:
 * cylera_fragment_map gives sg.cylera.sdkosp.databinding.CyleraFragmentMapBindingImpl, or
 * CyleraFragmentMapBinding when there is no Impl. A view that is already bound keeps its binding.
 */
public class DataBindingUtil {
    private static final String BINDING_PACKAGE = "sg.cylera.sdkosp.databinding.";

    /**
     * The project sets no default component, as it declares no binding adapters.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        return bind(getDefaultComponent(), root, activity.getResources().getResourceEntryName(layoutId));
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent && parent != null ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return bind(bindingComponent, root, inflater.getContext().getResources().getResourceEntryName(layoutId));
    }

    /**
     * The view must be the root of a processed binding layout, tagged "layout/NAME_0".
     */
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        String layoutName = ViewDataBinding.layoutName(root);
        if (layoutName == null) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + root.getTag());
        }
        return bind(getDefaultComponent(), root, layoutName);
    }

    static <T extends ViewDataBinding> T bind(Object bindingComponent, View root, String layoutName) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        StringBuilder className = new StringBuilder(BINDING_PACKAGE);
        for (String part : layoutName.split("_")) {
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            Class<?> bindingClass;
            try {
                bindingClass = Class.forName(className + "BindingImpl");
            } catch (ClassNotFoundException e) {
                bindingClass = Class.forName(className + "Binding");
            }
            return (T) bindingClass.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance((DataBindingComponent) bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind layout " + layoutName, e);
        }
    }
}
