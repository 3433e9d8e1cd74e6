/*
 * Response wrapper that holds one built plan under itinerary.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;

public class CyleraPlanBuildResp {
    public CyleraPlanResult itinerary;
}
