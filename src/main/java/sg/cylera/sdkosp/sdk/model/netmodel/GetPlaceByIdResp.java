/*
 * Response wrapper that holds one place fetched by id.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;

public class GetPlaceByIdResp {
    public CyleraPlace place;
}
