package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.math.Vector3;

import java.util.Collections;

/**
 * Stand-in for Sceneform's ShapeFactory: shapes as renderables with one material and a collision
 * box around them. Nothing is drawn.
 */
public final class ShapeFactory {

    private ShapeFactory() {
    }

    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        return new ModelRenderable(Collections.singletonList(material), new Box(size, center));
    }

    public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
        return makeCube(new Vector3(2 * radius, 2 * radius, 2 * radius), center, material);
    }

    public static ModelRenderable makeCylinder(float radius, float height, Vector3 center, Material material) {
        return makeCube(new Vector3(2 * radius, height, 2 * radius), center, material);
    }
}
