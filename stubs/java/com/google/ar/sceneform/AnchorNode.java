package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform's AnchorNode: a node put at its anchor's pose. The stand-in's anchors
 * never move, so the pose is taken when the anchor is set. While the anchor is not tracking (once
 * detached) the node is off, which takes its children out of the scene's updates and hit tests.
 */
public class AnchorNode extends Node {

    private Anchor anchor;

    public AnchorNode() {
    }

    public AnchorNode(Anchor anchor) {
        setAnchor(anchor);
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
        if (anchor != null) {
            Pose pose = anchor.getPose();
            setWorldPosition(new Vector3(pose.tx(), pose.ty(), pose.tz()));
            setWorldRotation(new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw()));
        }
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && (anchor == null || anchor.getTrackingState() == TrackingState.TRACKING);
    }
}
