package com.google.ar.core;

/**
 * Stand-in for ARCore's Anchor: a fixed pose in the session's world, tracked until detached.
 */
public class Anchor {

    private final Session session;
    private final Pose pose;
    private TrackingState trackingState = TrackingState.TRACKING;

    Anchor(Session session, Pose pose) {
        this.session = session;
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }

    public void detach() {
        trackingState = TrackingState.STOPPED;
        session.anchors.remove(this);
    }
}
