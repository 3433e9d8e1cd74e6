package uk.co.appoly.arcorelocation.rendering;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.math.Vector3;

import uk.co.appoly.arcorelocation.marker.LocationMarker;

/**
 * The anchor node of a location marker. Its frame is east-north-up, as LocationScene builds the
 * anchor pose, and the marker's node is its child.
 */
public class LocationNode extends AnchorNode {
    /**
     * AR distance in metres at which a FIXED_SIZE_ON_SCREEN node has scale 1; the scale grows with
     * the distance so the node keeps its size on screen.
     */
    private static final float FIXED_SIZE_DISTANCE = 10f;

    private LocationNodeRender renderEvent;
    private LocationMarker.ScalingMode scalingMode = LocationMarker.ScalingMode.NO_SCALING;

    public LocationNode(Anchor anchor) {
        super(anchor);
    }

    /**
     * Distance from the camera in AR metres. The node must be in the scene.
     */
    public float getDistanceInAR() {
        Vector3 cameraPosition = getScene().getCamera().getWorldPosition();
        return Vector3.subtract(getWorldPosition(), cameraPosition).length();
    }

    /**
     * Called on every frame: scales the node for its scaling mode, then calls the render event.
     * NO_SCALING leaves the scale as it is.
     */
    public void scaleAndRotate() {
        if (scalingMode == LocationMarker.ScalingMode.FIXED_SIZE_ON_SCREEN) {
            float scale = getDistanceInAR() / FIXED_SIZE_DISTANCE;
            setLocalScale(new Vector3(scale, scale, scale));
        }
        if (renderEvent != null) {
            renderEvent.render(this);
        }
    }

    public void setRenderEvent(LocationNodeRender renderEvent) {
        this.renderEvent = renderEvent;
    }

    public void setScalingMode(LocationMarker.ScalingMode scalingMode) {
        this.scalingMode = scalingMode;
    }
}
