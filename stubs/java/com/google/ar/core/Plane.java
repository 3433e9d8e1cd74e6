package com.google.ar.core;

/**
 * Stand-in for ARCore's Plane: the one horizontal, upward-facing surface the stand-in session
 * finds, a square of EXTENT_METERS around its center.
 */
public class Plane implements Trackable {

    static final float EXTENT_METERS = 10;

    private final Pose centerPose;

    Plane(Pose centerPose) {
        this.centerPose = centerPose;
    }

    public Type getType() {
        return Type.HORIZONTAL_UPWARD_FACING;
    }

    public Pose getCenterPose() {
        return centerPose;
    }

    public float getExtentX() {
        return EXTENT_METERS;
    }

    public float getExtentZ() {
        return EXTENT_METERS;
    }

    /** Whether the pose's position, seen from above the plane, lies inside it. */
    public boolean isPoseInPolygon(Pose pose) {
        float[] local = centerPose.inverse().transformPoint(pose.getTranslation());
        return Math.abs(local[0]) <= EXTENT_METERS / 2 && Math.abs(local[2]) <= EXTENT_METERS / 2;
    }

    @Override
    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }

    public enum Type {
        HORIZONTAL_UPWARD_FACING,
        HORIZONTAL_DOWNWARD_FACING,
        VERTICAL
    }
}
