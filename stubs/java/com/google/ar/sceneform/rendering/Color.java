/*
 * Four float channels, alpha defaulting to one.
 */
package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform's Color: linear RGBA in [0, 1].
 */
public class Color {

    public float r;
    public float g;
    public float b;
    public float a;

    public Color(float r, float g, float b) {
        this(r, g, b, 1);
    }

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
