package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform UX's SelectionVisualizer: how a selected node is shown.
 */
public interface SelectionVisualizer {
}
