package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform's FixedHeightViewSizer: the view is the given height in meters, its width
 * following the view's aspect ratio.
 */
public class FixedHeightViewSizer implements ViewSizer {

    private final float heightMeters;

    public FixedHeightViewSizer(float heightMeters) {
        this.heightMeters = heightMeters;
    }

    @Override
    public Vector3 getSize(View view) {
        return new Vector3(view.getHeight() == 0 ? 0 : heightMeters * view.getWidth() / view.getHeight(), heightMeters, 0);
    }
}
