package sg.cylera.sdkosp.sdk;

import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;

/**
 * One row part of a plan list: layoutType 1 is a place, 2 the route after it.
 */
public class CyleraPlanAdapterModel {
    public int layoutType;
    public CyleraPlace place;
    public CyleraRoute route;
}
