package sg.cylera.sdkosp.sdk;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;

/**
 * One item of a plan list: a stop (layoutType 1) with its place, or a stop followed by a leg
 * (layoutType 2) that also carries the route to the next stop.
 */
public class CyleraPlanAdapterModel {
    public int layoutType;
    public CyleraPlace place;
    public CyleraRoute route;
}
