package uk.co.appoly.arcorelocation.rendering;

/**
 * Called on every frame in which the node is scaled and rotated, so views on it can be updated.
 */
public interface LocationNodeRender {
    void render(LocationNode node);
}
