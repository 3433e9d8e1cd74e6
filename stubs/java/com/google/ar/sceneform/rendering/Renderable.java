/*
 * Keeps one material per submesh, copied into its own list, and a collision shape; nothing
 * renders.
 */
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.CollisionShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sceneform's Renderable: one material per submesh and a collision shape. Nothing is
 * drawn.
 */
public abstract class Renderable {

    final List<Material> materials;
    CollisionShape collisionShape;

    Renderable(List<Material> materials, CollisionShape collisionShape) {
        this.materials = new ArrayList<>(materials);
        this.collisionShape = collisionShape;
    }

    public int getSubmeshCount() {
        return materials.size();
    }

    public Material getMaterial(int submeshIndex) {
        return materials.get(submeshIndex);
    }

    public void setMaterial(int submeshIndex, Material material) {
        materials.set(submeshIndex, material);
    }

    public CollisionShape getCollisionShape() {
        return collisionShape;
    }

    public abstract Renderable makeCopy();
}
