package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

/**
 * Stand-in for Sceneform's QuaternionEvaluator: animates a rotation by spherical interpolation.
 */
public class QuaternionEvaluator implements TypeEvaluator<Quaternion> {

    @Override
    public Quaternion evaluate(float fraction, Quaternion startValue, Quaternion endValue) {
        return Quaternion.slerp(startValue, endValue, fraction);
    }
}
