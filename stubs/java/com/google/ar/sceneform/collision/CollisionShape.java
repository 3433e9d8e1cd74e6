package com.google.ar.sceneform.collision;

/**
 * Stand-in for Sceneform's CollisionShape: the shape a node is touched by.
 */
public abstract class CollisionShape {
}
