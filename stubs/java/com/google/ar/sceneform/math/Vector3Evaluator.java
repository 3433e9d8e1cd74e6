package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

/**
 * Stand-in for Sceneform's Vector3Evaluator: animates a position in a straight line.
 */
public class Vector3Evaluator implements TypeEvaluator<Vector3> {

    @Override
    public Vector3 evaluate(float fraction, Vector3 startValue, Vector3 endValue) {
        return Vector3.lerp(startValue, endValue, fraction);
    }
}
