/*
 * Response wrapper that holds a list of plans under itineraries.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;

public class CyleraAllPlansResp {
    public List<CyleraPlanResult> itineraries;
}
