package com.mapbox.mapboxsdk.camera;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;

/**
 * Stand-in for the Mapbox maps SDK's CameraUpdateFactory. Fitting bounds uses the map's projection
 * and view size.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return map -> cameraPosition;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).target(latLng).zoom(zoom).build();
    }

    /**
     * Zooms so the bounds fill the view less the padding, with their center in the middle of the
     * padded area. A view not laid out yet keeps the current camera.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                               int paddingRight, int paddingBottom) {
        return map -> {
            CameraPosition current = map.getCameraPosition();
            Projection projection = map.getProjection();
            PointF ne = projection.toScreenLocation(bounds.getNorthEast());
            PointF sw = projection.toScreenLocation(bounds.getSouthWest());
            double scale = Math.min((map.getWidth() - paddingLeft - paddingRight) / Math.abs(ne.x - sw.x),
                    (map.getHeight() - paddingTop - paddingBottom) / Math.abs(ne.y - sw.y));
            if (!(scale > 0)) {
                return current;
            }
            double zoom = current.zoom + Math.log(scale) / Math.log(2);
            double factor = Math.pow(2, zoom - current.zoom);
            PointF center = new PointF((float) ((ne.x + sw.x) / 2 + (paddingRight - paddingLeft) / 2.0 / factor),
                    (float) ((ne.y + sw.y) / 2 + (paddingBottom - paddingTop) / 2.0 / factor));
            return new CameraPosition.Builder(current).target(projection.fromScreenLocation(center)).zoom(zoom).build();
        };
    }
}
