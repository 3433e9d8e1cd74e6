package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform UX's FootprintSelectionVisualizer: shows a footprint under the selected
 * node (nothing is drawn).
 */
public class FootprintSelectionVisualizer implements SelectionVisualizer {
}
