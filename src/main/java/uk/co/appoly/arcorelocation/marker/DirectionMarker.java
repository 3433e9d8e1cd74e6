/*
 * A location marker that points toward a compass bearing. It turns its node about the Z axis to
 * face that bearing and is never scaled. Each new bearing from setBearing, and each device
 * orientation that LocationScene passes in after re-anchoring, replays the turn as a 500 ms linear
 * animation.
 */
package uk.co.appoly.arcorelocation.marker;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.QuaternionEvaluator;
import com.google.ar.sceneform.math.Vector3;

import uk.co.appoly.arcorelocation.rendering.LocationNode;

public class DirectionMarker extends LocationMarker {
    private static final String TAG = "DirectionMarker";
    /**
     * Bearing to the direction point that the object points towards, without any rotation of the object itself
     */
    private float bearing;

    public DirectionMarker(double longitude, double latitude, float bearing, Node node) {
        super(longitude, latitude, node);
        this.bearing = bearing;
        // Folds a negative bearing into the range 0 to 360, so -90 becomes 270; setBearing stores
        // its value unchanged.
        this.bearing = (this.bearing + 360) % 360;
        setScalingMode(ScalingMode.NO_SCALING);
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
        updateLocalRotation();
    }

    public void initAnchorNode(Anchor anchor) {
        anchorNode = new LocationNode(anchor);
    }

    /**
     * LocationScene calls this after every re-anchor, so the rotation is applied again to each
     * rebuilt anchor.
     */
    @Override
    public void setCurrentDeviceOrientation(Quaternion currentDeviceOrientation) {
        super.setCurrentDeviceOrientation(currentDeviceOrientation);
        updateLocalRotation();
    }

    private void updateLocalRotation() {
        // Rotate about the Z-axis
        final Quaternion rotation = Quaternion.axisAngle(new Vector3(0f, 0f, 1f), -bearing);

        final ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setTarget(node);
        objectAnimator.setPropertyName("localRotation");
        // The animation starts from the node's current local rotation, so a new turn begun
        // mid-animation continues from wherever the node has got to.
        objectAnimator.setObjectValues(node.getLocalRotation(), rotation);
        objectAnimator.setEvaluator(new QuaternionEvaluator());
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(500);
        objectAnimator.start();

    }
}
