/*
 * Keeps a rigid pose as a translation and an (x, y, z, w) quaternion, composes, inverts and
 * applies it to points with plain float maths, and copies both arrays on the way in and out, so a
 * Pose never changes once made.
 */
package com.google.ar.core;

/**
 * Stand-in for ARCore's Pose: a rigid transform, translation (x, y, z) after rotation by the unit
 * quaternion (x, y, z, w), with its maths.
 */
public class Pose {

    public static final Pose IDENTITY = new Pose(new float[]{0, 0, 0}, new float[]{0, 0, 0, 1});

    private final float[] translation;
    private final float[] rotation;

    public Pose(float[] translation, float[] rotation) {
        this.translation = translation.clone();
        this.rotation = rotation.clone();
    }

    public static Pose makeTranslation(float tx, float ty, float tz) {
        return new Pose(new float[]{tx, ty, tz}, new float[]{0, 0, 0, 1});
    }

    public static Pose makeTranslation(float[] translation) {
        return makeTranslation(translation[0], translation[1], translation[2]);
    }

    public static Pose makeRotation(float x, float y, float z, float w) {
        return new Pose(new float[]{0, 0, 0}, new float[]{x, y, z, w});
    }

    public static Pose makeRotation(float[] quaternion) {
        return makeRotation(quaternion[0], quaternion[1], quaternion[2], quaternion[3]);
    }

    /** This pose applied after rhs: the result maps a point p to this(rhs(p)). */
    public Pose compose(Pose rhs) {
        float[] t = rotateVector(rhs.translation);
        float[] a = rotation;
        float[] b = rhs.rotation;
        return new Pose(
                new float[]{translation[0] + t[0], translation[1] + t[1], translation[2] + t[2]},
                new float[]{
                        a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1],
                        a[3] * b[1] - a[0] * b[2] + a[1] * b[3] + a[2] * b[0],
                        a[3] * b[2] + a[0] * b[1] - a[1] * b[0] + a[2] * b[3],
                        a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2]});
    }

    public Pose inverse() {
        Pose rotationInverse = makeRotation(-rotation[0], -rotation[1], -rotation[2], rotation[3]);
        float[] t = rotationInverse.rotateVector(translation);
        return new Pose(new float[]{-t[0], -t[1], -t[2]}, rotationInverse.rotation);
    }

    public float[] transformPoint(float[] point) {
        float[] p = rotateVector(point);
        return new float[]{p[0] + translation[0], p[1] + translation[1], p[2] + translation[2]};
    }

    /** v + 2w(q x v) + 2 q x (q x v) for the rotation q = (x, y, z, w). */
    public float[] rotateVector(float[] vector) {
        float qx = rotation[0];
        float qy = rotation[1];
        float qz = rotation[2];
        float qw = rotation[3];
        float cx = qy * vector[2] - qz * vector[1];
        float cy = qz * vector[0] - qx * vector[2];
        float cz = qx * vector[1] - qy * vector[0];
        return new float[]{
                vector[0] + 2 * (qw * cx + qy * cz - qz * cy),
                vector[1] + 2 * (qw * cy + qz * cx - qx * cz),
                vector[2] + 2 * (qw * cz + qx * cy - qy * cx)};
    }

    public Pose extractTranslation() {
        return makeTranslation(translation);
    }

    public Pose extractRotation() {
        return makeRotation(rotation);
    }

    public float[] getTranslation() {
        return translation.clone();
    }

    public float[] getRotationQuaternion() {
        return rotation.clone();
    }

    public float tx() {
        return translation[0];
    }

    public float ty() {
        return translation[1];
    }

    public float tz() {
        return translation[2];
    }

    public float qx() {
        return rotation[0];
    }

    public float qy() {
        return rotation[1];
    }

    public float qz() {
        return rotation[2];
    }

    public float qw() {
        return rotation[3];
    }

    @Override
    public String toString() {
        return String.format("t:[x:%.3f, y:%.3f, z:%.3f], q:[x:%.2f, y:%.2f, z:%.2f, w:%.2f]",
                translation[0], translation[1], translation[2], rotation[0], rotation[1], rotation[2], rotation[3]);
    }
}
