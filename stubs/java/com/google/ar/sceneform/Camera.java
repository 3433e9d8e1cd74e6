package com.google.ar.sceneform;

import android.opengl.Matrix;

import com.google.ar.core.Pose;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform's Camera: a node that takes the ARCore camera's pose and projection on
 * each frame (before the first, a DEFAULT_VERTICAL_FOV_DEGREES perspective), and maps world points
 * to view pixels and view pixels to rays with that projection.
 */
public class Camera extends Node {

    private static final float DEFAULT_VERTICAL_FOV_DEGREES = 60;
    private static final float NEAR = 0.01f;
    private static final float FAR = 30f;

    private final Scene scene;
    private final float[] projection = new float[16];
    private int width;
    private int height;

    Camera(Scene scene) {
        this.scene = scene;
    }

    @Override
    public Scene getScene() {
        return scene;
    }

    void setViewport(int width, int height) {
        this.width = width;
        this.height = height;
        Matrix.perspectiveM(projection, 0, DEFAULT_VERTICAL_FOV_DEGREES, width / (float) height, NEAR, FAR);
    }

    void updateTrackedPose(com.google.ar.core.Camera arCamera) {
        Pose pose = arCamera.getDisplayOrientedPose();
        setWorldPosition(new Vector3(pose.tx(), pose.ty(), pose.tz()));
        setWorldRotation(new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw()));
        arCamera.getProjectionMatrix(projection, 0, NEAR, FAR);
    }

    /** The view pixel (x, y) the world point projects to; z is 0. */
    public Vector3 worldToScreenPoint(Vector3 point) {
        Vector3 local = Quaternion.rotateVector(getWorldRotation().inverted(), Vector3.subtract(point, getWorldPosition()));
        float ndcX = projection[0] * local.x / -local.z;
        float ndcY = projection[5] * local.y / -local.z;
        return new Vector3((ndcX + 1) / 2 * width, (1 - ndcY) / 2 * height, 0);
    }

    /** The unit world direction of the ray from the camera through the view pixel. */
    Vector3 screenPointToDirection(float x, float y) {
        return Quaternion.rotateVector(getWorldRotation(), new Vector3(
                (2 * x / width - 1) / projection[0], (1 - 2 * y / height) / projection[5], -1)).normalized();
    }
}
