package com.google.ar.core;

import android.opengl.Matrix;

/**
 * Stand-in for ARCore's Camera: the session's camera pose, tracking while the session runs, with
 * a perspective projection of VERTICAL_FOV_DEGREES over the display the session was given.
 */
public class Camera {

    static final float VERTICAL_FOV_DEGREES = 60;

    private final Session session;

    Camera(Session session) {
        this.session = session;
    }

    public Pose getPose() {
        return session.cameraPose;
    }

    public Pose getDisplayOrientedPose() {
        return session.cameraPose;
    }

    public TrackingState getTrackingState() {
        return session.resumed ? TrackingState.TRACKING : TrackingState.PAUSED;
    }

    public void getProjectionMatrix(float[] dest, int offset, float near, float far) {
        Matrix.perspectiveM(dest, offset, VERTICAL_FOV_DEGREES, session.displayWidth / (float) session.displayHeight, near, far);
    }
}
