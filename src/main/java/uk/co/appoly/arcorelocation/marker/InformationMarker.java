/*
 * A location marker that is never scaled and sits on an InformationNode, which also receives the
 * marker's vertical offset.
 */
package uk.co.appoly.arcorelocation.marker;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.Node;

import uk.co.appoly.arcorelocation.rendering.InformationNode;

public class InformationMarker extends LocationMarker {
    public InformationMarker(double longitude, double latitude, Node node) {
        super(longitude, latitude, node);
        setScalingMode(ScalingMode.NO_SCALING);
    }

    public void initAnchorNode(Anchor anchor) {
        anchorNode = new InformationNode(anchor);
    }

    /**
     * Must run only after initAnchorNode, since it also writes the offset to the anchor node,
     * which is null before then.
     */
    @Override
    public void setYTranslation(float yTranslation) {
        super.setYTranslation(yTranslation);
        ((InformationNode)anchorNode).setyTranslation(yTranslation);
    }
}
