package sg.cylera.sdkosp.sdk.listener;

import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraIndex;

/**
 * Set by the host; called with the newly added ticketed places when a plan is left.
 */
public interface MyPlanBookNowListener {
    void onBookButtonClick(List<CyleraIndex> cyleraIndices);
}
