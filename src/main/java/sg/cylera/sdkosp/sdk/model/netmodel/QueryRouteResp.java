/*
 * Response wrapper that holds a list of routes under routes.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraRoute;

public class QueryRouteResp {
    public List<CyleraRoute> routes;
}
