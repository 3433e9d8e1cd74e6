/*
 * Holds typed references to the twenty-one views of the new-itinerary form and offers factories
 * for the activity_cylera_sdknew_itinerary layout. The fields fall into the title bar, label and
 * value pairs for title, time, budget, arrival and leave times, the switch with its two row
 * containers, the morning, afternoon and full-day choices, and three card buttons. The inflate
 * overloads end in ViewDataBinding.inflateInternal with the layout id and bind wraps a view
 * already inflated from it; overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Fields are final and set once by the constructor, so a
 * binding always refers to the views of one inflated tree.
 */
package sg.cylera.sdkosp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the new-itinerary form: title, date, budget, part of the day or detail times, and the
 * buttons.
 */
public abstract class ActivityCyleraSdknewItineraryBinding extends ViewDataBinding {

    /**
     * btnAutoPlan, btnCreatePlan and btnSave are CardViews, so their clicks are handled with
     * View.setOnClickListener on the card.
     */
    @NonNull
    public final androidx.cardview.widget.CardView btnAutoPlan;
    @NonNull
    public final androidx.cardview.widget.CardView btnCreatePlan;
    @NonNull
    public final androidx.cardview.widget.CardView btnSave;
    /**
     * Only etTitle is typed as EditText; etArrivalTime, etBudget, etLeaveTime and etTime are plain
     * TextViews, so code using them gets only TextView methods.
     */
    @NonNull
    public final android.widget.TextView etArrivalTime;
    @NonNull
    public final android.widget.TextView etBudget;
    @NonNull
    public final android.widget.TextView etLeaveTime;
    @NonNull
    public final android.widget.TextView etTime;
    @NonNull
    public final android.widget.EditText etTitle;
    /**
     * linearHowlongLayout and relaDetailTime are the two LinearLayout containers of the form;
     * showing or hiding one of them changes which block of choices the user sees.
     */
    @NonNull
    public final android.widget.LinearLayout linearHowlongLayout;
    @NonNull
    public final android.widget.LinearLayout relaDetailTime;
    /**
     * switchView is an android.widget.Switch, so its state is read with isChecked and watched with
     * setOnCheckedChangeListener.
     */
    @NonNull
    public final android.widget.Switch switchView;
    @NonNull
    public final sg.cylera.sdkosp.ui.widget.TitleBar titlebar;
    @NonNull
    public final android.widget.TextView tvAfternoon;
    @NonNull
    public final android.widget.TextView tvArrivalTime;
    @NonNull
    public final android.widget.TextView tvBudget;
    @NonNull
    public final android.widget.TextView tvFullday;
    @NonNull
    public final android.widget.TextView tvLeaveTime;
    @NonNull
    public final android.widget.TextView tvMorning;
    @NonNull
    public final android.widget.TextView tvSave;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvTitles;

    /**
     * Takes the views in the order the fields are declared;
     * ActivityCyleraSdknewItineraryBindingImpl therefore passes btnAutoPlan from slot 19 first and
     * tvTitles from slot 2 last.
     */
    protected ActivityCyleraSdknewItineraryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView btnAutoPlan
        , androidx.cardview.widget.CardView btnCreatePlan
        , androidx.cardview.widget.CardView btnSave
        , android.widget.TextView etArrivalTime
        , android.widget.TextView etBudget
        , android.widget.TextView etLeaveTime
        , android.widget.TextView etTime
        , android.widget.EditText etTitle
        , android.widget.LinearLayout linearHowlongLayout
        , android.widget.LinearLayout relaDetailTime
        , android.widget.Switch switchView
        , sg.cylera.sdkosp.ui.widget.TitleBar titlebar
        , android.widget.TextView tvAfternoon
        , android.widget.TextView tvArrivalTime
        , android.widget.TextView tvBudget
        , android.widget.TextView tvFullday
        , android.widget.TextView tvLeaveTime
        , android.widget.TextView tvMorning
        , android.widget.TextView tvSave
        , android.widget.TextView tvTime
        , android.widget.TextView tvTitles) {
        // _localFieldCount is the number of observable fields the subclass tracks;
        // ActivityCyleraSdknewItineraryBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAutoPlan = btnAutoPlan;
        this.btnCreatePlan = btnCreatePlan;
        this.btnSave = btnSave;
        this.etArrivalTime = etArrivalTime;
        this.etBudget = etBudget;
        this.etLeaveTime = etLeaveTime;
        this.etTime = etTime;
        this.etTitle = etTitle;
        this.linearHowlongLayout = linearHowlongLayout;
        this.relaDetailTime = relaDetailTime;
        this.switchView = switchView;
        this.titlebar = titlebar;
        this.tvAfternoon = tvAfternoon;
        this.tvArrivalTime = tvArrivalTime;
        this.tvBudget = tvBudget;
        this.tvFullday = tvFullday;
        this.tvLeaveTime = tvLeaveTime;
        this.tvMorning = tvMorning;
        this.tvSave = tvSave;
        this.tvTime = tvTime;
        this.tvTitles = tvTitles;
    }

    @NonNull
    public static ActivityCyleraSdknewItineraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdknewItineraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id tells inflateInternal which binding class to build for the inflated tree.
        return ViewDataBinding.<ActivityCyleraSdknewItineraryBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdknew_itinerary, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCyleraSdknewItineraryBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCyleraSdknewItineraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent; layout_ attributes on the root are not resolved until
        // the view is placed in a container.
        return ViewDataBinding.<ActivityCyleraSdknewItineraryBinding>inflateInternal(inflater, sg.cylera.sdkosp.R.layout.activity_cylera_sdknew_itinerary, null, false, component);
    }
    public static ActivityCyleraSdknewItineraryBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, for example through setContentView(int).
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCyleraSdknewItineraryBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets bind return the binding class built for
        // activity_cylera_sdknew_itinerary.
        return (ActivityCyleraSdknewItineraryBinding)bind(component, view, sg.cylera.sdkosp.R.layout.activity_cylera_sdknew_itinerary);
    }
}
