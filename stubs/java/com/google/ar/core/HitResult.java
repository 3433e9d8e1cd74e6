package com.google.ar.core;

/**
 * Stand-in for ARCore's HitResult: where a ray from the camera met a trackable.
 */
public class HitResult {

    private final Session session;
    private final Pose hitPose;
    private final Trackable trackable;
    private final float distance;

    HitResult(Session session, Pose hitPose, Trackable trackable, float distance) {
        this.session = session;
        this.hitPose = hitPose;
        this.trackable = trackable;
        this.distance = distance;
    }

    public Pose getHitPose() {
        return hitPose;
    }

    public Trackable getTrackable() {
        return trackable;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * A plain session anchor here, not attached to the trackable as in ARCore.
     */
    public Anchor createAnchor() {
        return session.createAnchor(hitPose);
    }
}
