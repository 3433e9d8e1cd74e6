package com.google.ar.core;

import java.nio.FloatBuffer;

/**
 * Stand-in for ARCore's PointCloud: the feature points of a frame (x, y, z, confidence each). The
 * stand-in camera sees no features, so there are none.
 */
public class PointCloud {

    private final FloatBuffer points = FloatBuffer.allocate(0);

    PointCloud() {
    }

    public FloatBuffer getPoints() {
        return points;
    }

    public void release() {
    }
}
