package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Stand-in for the Mapbox maps SDK's Projection: Web Mercator at the camera's zoom (512 px tiles
 * at the screen density), the camera target at the center of the padded view, north up. Bearing
 * and tilt are not applied.
 */
public class Projection {

    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        int[] padding = map.getPadding();
        return new PointF(
                (float) ((map.getWidth() + padding[0] - padding[2]) / 2 + (x(latLng.getLongitude()) - x(camera.target.getLongitude())) * size),
                (float) ((map.getHeight() + padding[1] - padding[3]) / 2 + (y(latLng.getLatitude()) - y(camera.target.getLatitude())) * size));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        int[] padding = map.getPadding();
        double x = x(camera.target.getLongitude()) + (point.x - (map.getWidth() + padding[0] - padding[2]) / 2) / size;
        double y = y(camera.target.getLatitude()) + (point.y - (map.getHeight() + padding[1] - padding[3]) / 2) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private double worldSize(double zoom) {
        return 512 * map.getPixelRatio() * Math.pow(2, zoom);
    }

    /** Mercator x in [0, 1] for a longitude. */
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Mercator y in [0, 1] for a latitude, 0 at the north edge. */
    private static double y(double latitude) {
        double phi = Math.toRadians(latitude);
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }
}
