package uk.co.appoly.arcorelocation.utils;

/**
 * Great-circle maths on WGS84 coordinates in degrees, with the Earth taken as a sphere.
 */
public class LocationUtils {

    /**
     * Mean Earth radius in metres.
     */
    private static final double EARTH_RADIUS = 6371000;

    /**
     * Initial bearing from point 1 to point 2, in degrees clockwise from north, between -180 and
     * 180. For example, due east gives 90 and due west -90.
     */
    public static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double deltaLambda = Math.toRadians(lon2 - lon1);
        double y = Math.sin(deltaLambda) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(deltaLambda);
        return Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * Distance in metres between two points by the haversine formula, with the height difference
     * (el1 - el2, in metres) added by Pythagoras. Note the argument order: both latitudes first,
     * then both longitudes.
     */
    public static double distance(double lat1, double lat2, double lon1, double lon2, double el1, double el2) {
        double deltaPhi = Math.toRadians(lat2 - lat1);
        double deltaLambda = Math.toRadians(lon2 - lon1);
        double a = Math.sin(deltaPhi / 2) * Math.sin(deltaPhi / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(deltaLambda / 2) * Math.sin(deltaLambda / 2);
        double distance = EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double height = el1 - el2;
        return Math.sqrt(distance * distance + height * height);
    }
}
