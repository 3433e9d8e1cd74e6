/*
 * Gives a location marker a looping spin. The marker's node is tilted 90 degrees about X and
 * turned through a full circle about Y by a rotation animation that is built once and started in
 * the constructor.
 */
package uk.co.appoly.arcorelocation.marker;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.QuaternionEvaluator;
import com.google.ar.sceneform.math.Vector3;

public class FinishMarker extends LocationMarker {
    public FinishMarker(double longitude, double latitude, Node node) {
        super(longitude, latitude, node);

        // Starts spinning at construction. One full turn takes 5000 ms and repeats forever.
        ObjectAnimator animator = createAnimator();
        // The animator is built without a target, so the node is attached here before start. The
        // animation writes the node's localRotation, which overwrites any rotation set on it.
        animator.setTarget(node);
        animator.setDuration(5000);
        animator.start();
    }

    /**
     * All keyframes share the 90 degree tilt about X and step 120 degrees about Y. A single 0 to
     * 360 pair would be two identical orientations and give no spin. Because 360 matches 0, each
     * restart is seamless.
     */
    private ObjectAnimator createAnimator() {
        Quaternion orientation1 = Quaternion.axisAngle(new Vector3(1f, 0, 0), 90f);
        Quaternion orientation2 = Quaternion.axisAngle(new Vector3(0f, 1f, 0), 0f);
        // Multiplying the tilt by the Y turn gives one keyframe. The next blocks rebuild the same
        // product with 120, 240 and 360 degrees.
        orientation1 = Quaternion.multiply(orientation1, orientation2);

        orientation2 = Quaternion.axisAngle(new Vector3(1,0,0), 90f);
        Quaternion orientation3 = Quaternion.axisAngle(new Vector3(0f, 1f, 0), 120f);
        orientation2 = Quaternion.multiply(orientation2, orientation3);

        orientation3 = Quaternion.axisAngle(new Vector3(1,0,0), 90f);
        Quaternion orientation4 = Quaternion.axisAngle(new Vector3(0f, 1f, 0), 240f);
        orientation3 = Quaternion.multiply(orientation3, orientation4);

        Quaternion orientation5 = Quaternion.axisAngle(new Vector3(1,0,0), 90f);
        Quaternion orientation6 = Quaternion.axisAngle(new Vector3(0f, 1f, 0), 360f);
        orientation5 = Quaternion.multiply(orientation5, orientation6);

        ObjectAnimator orbitAnimation = new ObjectAnimator();
        // Four values make three evenly spaced segments, so with the linear interpolator each 120
        // degree step takes about 5000 / 3 = 1667 ms.
        orbitAnimation.setObjectValues(orientation1, orientation2, orientation3, orientation5);
        orbitAnimation.setPropertyName("localRotation");
        orbitAnimation.setEvaluator(new QuaternionEvaluator());
        orbitAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        orbitAnimation.setRepeatMode(ObjectAnimator.RESTART);
        orbitAnimation.setInterpolator(new LinearInterpolator());
        return orbitAnimation;
    }
}
