package com.google.ar.sceneform.ux;

import android.util.DisplayMetrics;

/**
 * Stand-in for Sceneform UX's TransformationSystem: keeps the display metrics and the selection
 * visualizer. The code only constructs it.
 */
public class TransformationSystem {

    private final DisplayMetrics displayMetrics;
    private final SelectionVisualizer selectionVisualizer;

    public TransformationSystem(DisplayMetrics displayMetrics, SelectionVisualizer selectionVisualizer) {
        this.displayMetrics = displayMetrics;
        this.selectionVisualizer = selectionVisualizer;
    }
}
