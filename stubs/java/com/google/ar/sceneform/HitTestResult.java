package com.google.ar.sceneform;

/**
 * Stand-in for Sceneform's HitTestResult: the nearest node a touch ray met (null if none) and how
 * far along the ray.
 */
public class HitTestResult {

    private final Node node;
    private final float distance;

    HitTestResult(Node node, float distance) {
        this.node = node;
        this.distance = distance;
    }

    public Node getNode() {
        return node;
    }

    public float getDistance() {
        return distance;
    }
}
