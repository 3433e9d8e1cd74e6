/*
 * Sends AR click events, tagged with the resolved user id, and user location reports through
 * HttpHelper.
 */
package sg.cylera.sdkosp.tool;

import sg.cylera.sdkosp.net.HttpHelper;

public class ReportUtil {
    public static void reportArClick(String type) {
        HttpHelper.reportArEvents(type, CyleraUserUtil.getUserId());
    }
    public static void reportUserLocation(String itinerary_id ,String user_id,Double lat,Double lng){
        HttpHelper.reportUserLocation(itinerary_id,user_id,lat,lng);
    }
}
