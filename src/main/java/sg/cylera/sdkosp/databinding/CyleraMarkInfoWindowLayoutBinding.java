package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a map info window: cover, name, category, rating, bus times, car park vacancy and the
 * go button.
 */
public abstract class CyleraMarkInfoWindowLayoutBinding extends ViewDataBinding {

    @NonNull
    public final org.apmem.tools.layouts.FlowLayout busContainer;
    @NonNull
    public final android.widget.TextView carParkVacancy;
    @NonNull
    public final android.widget.FrameLayout goBtn;
    @NonNull
    public final android.widget.ImageView ivBackground;
    @NonNull
    public final android.widget.LinearLayout linearRating;
    @NonNull
    public final android.widget.LinearLayout linearRatingContainer;
    @NonNull
    public final android.widget.TextView tvCategory;
    @NonNull
    public final android.widget.TextView tvName;

    protected CyleraMarkInfoWindowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , org.apmem.tools.layouts.FlowLayout busContainer
        , android.widget.TextView carParkVacancy
        , android.widget.FrameLayout goBtn
        , android.widget.ImageView ivBackground
        , android.widget.LinearLayout linearRating
        , android.widget.LinearLayout linearRatingContainer
        , android.widget.TextView tvCategory
        , android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.busContainer = busContainer;
        this.carParkVacancy = carParkVacancy;
        this.goBtn = goBtn;
        this.ivBackground = ivBackground;
        this.linearRating = linearRating;
        this.linearRatingContainer = linearRatingContainer;
        this.tvCategory = tvCategory;
        this.tvName = tvName;
    }

    @NonNull
    public static CyleraMarkInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraMarkInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CyleraMarkInfoWindowLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_mark_info_window_layout, root, attachToRoot, component);
    }
    @NonNull
    public static CyleraMarkInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CyleraMarkInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CyleraMarkInfoWindowLayoutBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.cylera_mark_info_window_layout, null, false, component);
    }
    public static CyleraMarkInfoWindowLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CyleraMarkInfoWindowLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (CyleraMarkInfoWindowLayoutBinding)bind(component, view, sg.cylera.sdkosp.R.layout.cylera_mark_info_window_layout);
    }
}
