package uk.co.appoly.arcorelocation.marker;

import android.location.Location;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;

import uk.co.appoly.arcorelocation.rendering.LocationNode;
import uk.co.appoly.arcorelocation.rendering.LocationNodeRender;
import uk.co.appoly.arcorelocation.sensor.DeviceLocationProvider;
import uk.co.appoly.arcorelocation.utils.LocationUtils;

/**
 * A node to show at a geographic position. LocationScene anchors it (initAnchorNode) and keeps
 * the anchor in step with the device position.
 */
public class LocationMarker {

    public enum ScalingMode {
        /**
         * The node grows with its distance, so it keeps its size on screen.
         */
        FIXED_SIZE_ON_SCREEN,
        NO_SCALING
    }

    /**
     * Null until LocationScene anchors the marker, and again after the anchor is cleared.
     */
    public LocationNode anchorNode;
    public Node node;
    public double latitude;
    public double longitude;

    private LocationNodeRender renderEvent;
    private ScalingMode scalingMode = ScalingMode.NO_SCALING;
    private Quaternion currentDeviceOrientation;
    /**
     * Whole metres from the device when the anchor was last placed.
     */
    private int distance;
    /**
     * Lift in metres above the device's height.
     */
    private float yTranslation = 0;

    public LocationMarker(double longitude, double latitude, Node node) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.node = node;
    }

    /**
     * Whole metres, rounded, from the provider's location, which must not be null.
     */
    public int markerDistance(DeviceLocationProvider deviceLocationProvider) {
        Location location = deviceLocationProvider.getCurrentBestLocation();
        return (int) Math.round(LocationUtils.distance(latitude, location.getLatitude(), longitude, location.getLongitude(), 0, 0));
    }

    public void initAnchorNode(Anchor anchor) {
        anchorNode = new LocationNode(anchor);
    }

    public LocationNodeRender getRenderEvent() {
        return renderEvent;
    }

    public void setRenderEvent(LocationNodeRender renderEvent) {
        this.renderEvent = renderEvent;
    }

    public ScalingMode getScalingMode() {
        return scalingMode;
    }

    public void setScalingMode(ScalingMode scalingMode) {
        this.scalingMode = scalingMode;
    }

    public void setCurrentDeviceOrientation(Quaternion currentDeviceOrientation) {
        this.currentDeviceOrientation = currentDeviceOrientation;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public float getyTranslation() {
        return yTranslation;
    }

    public void setYTranslation(float yTranslation) {
        this.yTranslation = yTranslation;
    }

    public Node getNode() {
        return node;
    }
}
