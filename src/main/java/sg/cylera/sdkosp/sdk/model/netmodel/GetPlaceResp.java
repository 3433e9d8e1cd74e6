/*
 * Response wrapper that holds a list of places under places.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;

public class GetPlaceResp {
    public List<CyleraPlace> places;
}
