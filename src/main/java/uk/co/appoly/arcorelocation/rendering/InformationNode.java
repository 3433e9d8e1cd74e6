package uk.co.appoly.arcorelocation.rendering;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

/**
 * The anchor node of an information marker: its children turn to face the camera on every frame,
 * so a view on them stays readable.
 */
public class InformationNode extends LocationNode {
    /**
     * The marker's lift in metres. LocationScene already raises the anchor by it; it is kept here
     * for the node's owner.
     */
    private float yTranslation = 0;

    public InformationNode(Anchor anchor) {
        super(anchor);
    }

    /**
     * The children are turned rather than this node, whose pose its anchor fixes.
     */
    @Override
    public void scaleAndRotate() {
        Vector3 direction = Vector3.subtract(getScene().getCamera().getWorldPosition(), getWorldPosition());
        Quaternion lookRotation = Quaternion.lookRotation(direction, Vector3.up());
        for (Node child : getChildren()) {
            child.setWorldRotation(lookRotation);
        }
        super.scaleAndRotate();
    }

    public void setyTranslation(float yTranslation) {
        this.yTranslation = yTranslation;
    }
}
