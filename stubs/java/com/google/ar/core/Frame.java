package com.google.ar.core;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ARCore's Frame: one update of the session. A hit test casts a ray from the camera
 * through the screen point and meets the session's plane, inside its extent.
 */
public class Frame {

    private final Session session;
    private final Camera camera;
    private final List<Anchor> updatedAnchors;

    Frame(Session session) {
        this.session = session;
        camera = new Camera(session);
        updatedAnchors = new ArrayList<>(session.newAnchors);
        session.newAnchors.clear();
    }

    public Camera getCamera() {
        return camera;
    }

    public List<HitResult> hitTest(MotionEvent motionEvent) {
        return hitTest(motionEvent.getX(), motionEvent.getY());
    }

    public List<HitResult> hitTest(float xPx, float yPx) {
        List<HitResult> hits = new ArrayList<>();
        if (!session.findsPlanes()) {
            return hits;
        }
        float[] projection = new float[16];
        camera.getProjectionMatrix(projection, 0, 0.1f, 100f);
        Pose pose = camera.getPose();
        float[] direction = pose.rotateVector(new float[]{
                (2 * xPx / session.displayWidth - 1) / projection[0],
                (1 - 2 * yPx / session.displayHeight) / projection[5],
                -1});
        float t = (session.plane.getCenterPose().ty() - pose.ty()) / direction[1];
        if (t > 0) {
            Pose hitPose = Pose.makeTranslation(pose.tx() + t * direction[0], pose.ty() + t * direction[1], pose.tz() + t * direction[2]);
            if (session.plane.isPoseInPolygon(hitPose)) {
                float distance = (float) (t * Math.sqrt(direction[0] * direction[0] + direction[1] * direction[1] + direction[2] * direction[2]));
                hits.add(new HitResult(session, hitPose, session.plane, distance));
            }
        }
        return hits;
    }

    /** The plane while it is being found, of the asked type. */
    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> filterType) {
        return session.findsPlanes() && filterType.isInstance(session.plane)
                ? Collections.singletonList(filterType.cast(session.plane)) : Collections.emptyList();
    }

    /** The anchors made since the update before this one (they begin tracking). */
    public Collection<Anchor> getUpdatedAnchors() {
        return updatedAnchors;
    }

    public PointCloud acquirePointCloud() {
        return new PointCloud();
    }
}
