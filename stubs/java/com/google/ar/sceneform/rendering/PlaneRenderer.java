package com.google.ar.sceneform.rendering;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Sceneform's PlaneRenderer: keeps whether planes are shown and their material.
 * Nothing is drawn.
 */
public class PlaneRenderer {

    private final CompletableFuture<Material> material = CompletableFuture.completedFuture(new Material());
    private boolean enabled = true;
    private boolean visible = true;

    public CompletableFuture<Material> getMaterial() {
        return material;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
