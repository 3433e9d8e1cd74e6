package sg.cylera.sdkosp.sdk.listener;

import sg.cylera.sdkosp.sdk.model.CyleraIndex;

/**
 * Set by the host; called when a place's detail is clicked. fromPlanScreen is true from the plan
 * screens.
 */
public interface WindowDetailClickListener {
    void onClick(boolean fromPlanScreen, CyleraIndex cyleraIndex);
}
