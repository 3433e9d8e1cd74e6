package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform's ViewSizer: the size in meters a ViewRenderable's view takes.
 */
public interface ViewSizer {
    Vector3 getSize(View view);
}
