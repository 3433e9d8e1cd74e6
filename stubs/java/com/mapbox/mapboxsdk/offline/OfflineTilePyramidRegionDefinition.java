package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/**
 * Stand-in for the Mapbox maps SDK's OfflineTilePyramidRegionDefinition: a style, bounds and zoom
 * range, with the count of 256 px tiles that cover the bounds at a zoom level.
 */
public class OfflineTilePyramidRegionDefinition {

    private final String styleURL;
    private final LatLngBounds bounds;
    private final double minZoom;
    private final double maxZoom;
    private final float pixelRatio;

    public OfflineTilePyramidRegionDefinition(String styleURL, LatLngBounds bounds, double minZoom, double maxZoom, float pixelRatio) {
        this.styleURL = styleURL;
        this.bounds = bounds;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.pixelRatio = pixelRatio;
    }

    public String getStyleURL() {
        return styleURL;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public double getMinZoom() {
        return minZoom;
    }

    public double getMaxZoom() {
        return maxZoom;
    }

    public float getPixelRatio() {
        return pixelRatio;
    }

    /** Web Mercator tiles covering the bounds at the zoom level. */
    long tileCount(int zoom) {
        double tiles = Math.pow(2, zoom);
        long columns = tile((bounds.getLonEast() + 180) / 360, tiles) - tile((bounds.getLonWest() + 180) / 360, tiles) + 1;
        long rows = tile(mercatorY(bounds.getLatSouth()), tiles) - tile(mercatorY(bounds.getLatNorth()), tiles) + 1;
        return columns * rows;
    }

    private static long tile(double fraction, double tiles) {
        return (long) Math.min(tiles - 1, Math.floor(fraction * tiles));
    }

    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }
}
