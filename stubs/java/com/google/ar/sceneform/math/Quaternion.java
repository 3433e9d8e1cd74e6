package com.google.ar.sceneform.math;

/**
 * Stand-in for Sceneform's Quaternion: a rotation (x, y, z, w) with its maths. Angles are in
 * degrees.
 */
public class Quaternion {

    public float x;
    public float y;
    public float z;
    public float w = 1;

    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public static Quaternion identity() {
        return new Quaternion();
    }

    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        Vector3 n = axis.normalized();
        double half = Math.toRadians(degrees) / 2;
        float s = (float) Math.sin(half);
        return new Quaternion(n.x * s, n.y * s, n.z * s, (float) Math.cos(half));
    }

    /** lhs * rhs: rotates by rhs first, then by lhs. */
    public static Quaternion multiply(Quaternion lhs, Quaternion rhs) {
        return new Quaternion(
                lhs.w * rhs.x + lhs.x * rhs.w + lhs.y * rhs.z - lhs.z * rhs.y,
                lhs.w * rhs.y - lhs.x * rhs.z + lhs.y * rhs.w + lhs.z * rhs.x,
                lhs.w * rhs.z + lhs.x * rhs.y - lhs.y * rhs.x + lhs.z * rhs.w,
                lhs.w * rhs.w - lhs.x * rhs.x - lhs.y * rhs.y - lhs.z * rhs.z);
    }

    public Quaternion normalized() {
        float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        return length == 0 ? identity() : new Quaternion(x / length, y / length, z / length, w / length);
    }

    public Quaternion inverted() {
        float lengthSquared = x * x + y * y + z * z + w * w;
        return new Quaternion(-x / lengthSquared, -y / lengthSquared, -z / lengthSquared, w / lengthSquared);
    }

    public static Vector3 rotateVector(Quaternion q, Vector3 v) {
        Quaternion p = multiply(multiply(q, new Quaternion(v.x, v.y, v.z, 0)), q.inverted());
        return new Vector3(p.x, p.y, p.z);
    }

    /**
     * The rotation that turns the forward direction (-Z) to lookDirection, with the up direction
     * (+Y) turned as near to upDirection as that allows.
     */
    public static Quaternion lookRotation(Vector3 lookDirection, Vector3 upDirection) {
        Vector3 zAxis = lookDirection.normalized().negated();
        Vector3 xAxis = Vector3.cross(upDirection, zAxis).normalized();
        Vector3 yAxis = Vector3.cross(zAxis, xAxis);
        return fromAxes(xAxis, yAxis, zAxis);
    }

    /** The rotation whose matrix has the three axes as columns. */
    static Quaternion fromAxes(Vector3 xAxis, Vector3 yAxis, Vector3 zAxis) {
        float trace = xAxis.x + yAxis.y + zAxis.z;
        if (trace > 0) {
            float s = (float) Math.sqrt(trace + 1) * 2;
            return new Quaternion((yAxis.z - zAxis.y) / s, (zAxis.x - xAxis.z) / s, (xAxis.y - yAxis.x) / s, s / 4);
        } else if (xAxis.x > yAxis.y && xAxis.x > zAxis.z) {
            float s = (float) Math.sqrt(1 + xAxis.x - yAxis.y - zAxis.z) * 2;
            return new Quaternion(s / 4, (yAxis.x + xAxis.y) / s, (zAxis.x + xAxis.z) / s, (yAxis.z - zAxis.y) / s);
        } else if (yAxis.y > zAxis.z) {
            float s = (float) Math.sqrt(1 + yAxis.y - xAxis.x - zAxis.z) * 2;
            return new Quaternion((yAxis.x + xAxis.y) / s, s / 4, (zAxis.y + yAxis.z) / s, (zAxis.x - xAxis.z) / s);
        } else {
            float s = (float) Math.sqrt(1 + zAxis.z - xAxis.x - yAxis.y) * 2;
            return new Quaternion((zAxis.x + xAxis.z) / s, (zAxis.y + yAxis.z) / s, s / 4, (xAxis.y - yAxis.x) / s);
        }
    }

    /** Spherical interpolation along the shorter arc. */
    public static Quaternion slerp(Quaternion start, Quaternion end, float t) {
        Quaternion a = start.normalized();
        Quaternion b = end.normalized();
        float dot = a.x * b.x + a.y * b.y + a.z * b.z + a.w * b.w;
        if (dot < 0) {
            dot = -dot;
            b = new Quaternion(-b.x, -b.y, -b.z, -b.w);
        }
        float wa = 1 - t;
        float wb = t;
        if (dot < 0.9995f) {
            double theta = Math.acos(dot);
            double sin = Math.sin(theta);
            wa = (float) (Math.sin((1 - t) * theta) / sin);
            wb = (float) (Math.sin(t * theta) / sin);
        }
        return new Quaternion(wa * a.x + wb * b.x, wa * a.y + wb * b.y, wa * a.z + wb * b.z, wa * a.w + wb * b.w).normalized();
    }

    /**
     * Compares the four floats exactly, whereas Sceneform's Quaternion.equals counts rotations
     * that differ only by a small tolerance as equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Quaternion && ((Quaternion) o).x == x && ((Quaternion) o).y == y
                && ((Quaternion) o).z == z && ((Quaternion) o).w == w;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(x) * 31 + Float.hashCode(y)) * 31 + Float.hashCode(z)) * 31 + Float.hashCode(w);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
