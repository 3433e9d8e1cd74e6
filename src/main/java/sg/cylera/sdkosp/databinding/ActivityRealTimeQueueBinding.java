/*
 * Declares the view references for the real-time queue layout and the static factories that
 * inflate or bind that layout through the data-binding runtime. Each factory ends in
 * ViewDataBinding with the layout id activity_real_time_queue, and the overloads without a
 * component supply the default one from DataBindingUtil. A concrete subclass fills the five final
 * fields from the mapped view tree.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.ui.widget.CyleraTextView;
import sg.cylera.sdkosp.ui.widget.TitleBar;

public abstract class ActivityRealTimeQueueBinding extends ViewDataBinding {
    @NonNull
    public final CyleraTextView recordDate;
    @NonNull
    public final ImageView recordImage;
    @NonNull
    public final CyleraTextView recordPlaceName;
    @NonNull
    public final CyleraTextView recordTime;
    @NonNull
    public final TitleBar titlebar;
    protected ActivityRealTimeQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           CyleraTextView recordDate, ImageView recordImage, CyleraTextView recordPlaceName, CyleraTextView recordTime, TitleBar titlebar) {
        // The fields are final and set only here, so a binding always points at the views of the
        // tree it was made from.
        super(_bindingComponent, _root, _localFieldCount);
        this.recordDate = recordDate;
        this.recordImage = recordImage;
        this.recordPlaceName = recordPlaceName;
        this.recordTime = recordTime;
        this.titlebar = titlebar;
    }
    @NonNull
    public static ActivityRealTimeQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityRealTimeQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a given root only supplies layout parameters and the inflated
        // tree is not added to it; root may also be null.
        return ViewDataBinding.<ActivityRealTimeQueueBinding>inflateInternal(inflater, R.layout.activity_real_time_queue, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRealTimeQueueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityRealTimeQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the inflated tree is returned detached and gets no layout
        // parameters from a parent.
        return ViewDataBinding.<ActivityRealTimeQueueBinding>inflateInternal(inflater, R.layout.activity_real_time_queue, null, false, component);
    }
    public static ActivityRealTimeQueueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRealTimeQueueBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_real_time_queue tree; the result is
        // cast to this type.
        return (ActivityRealTimeQueueBinding)bind(component, view, R.layout.activity_real_time_queue);
    }
}
