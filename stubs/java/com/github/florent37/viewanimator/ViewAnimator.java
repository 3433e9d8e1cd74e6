package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the florent37 ViewAnimator: one step of a chain of animations. The animations of
 * its builders (animate, then andAnimate) play together in one AnimatorSet with the step's
 * duration, interpolator and repeat; thenAnimate starts a next step that plays when this one ends.
 * start() on any step plays the chain from its first step.
 */
public class ViewAnimator {
    final List<AnimationBuilder> builders = new ArrayList<>();
    long duration = 300;
    Interpolator interpolator;
    int repeatCount;
    int repeatMode = ValueAnimator.RESTART;
    boolean waitForHeight;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;
    private ViewAnimator prev;
    private ViewAnimator next;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    AnimationBuilder thenAnimate(View... views) {
        next = new ViewAnimator();
        next.prev = this;
        return next.addAnimationBuilder(views);
    }

    void start() {
        if (prev != null) {
            prev.start();
        } else {
            play();
        }
    }

    /**
     * With waitForHeight, a first view not yet laid out delays the step until its next draw.
     */
    private void play() {
        View first = builders.get(0).views[0];
        if (waitForHeight && first.getHeight() == 0) {
            first.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    first.getViewTreeObserver().removeOnPreDrawListener(this);
                    waitForHeight = false;
                    play();
                    return true;
                }
            });
            return;
        }
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.animators);
        }
        for (Animator animator : animators) {
            ((ValueAnimator) animator).setRepeatCount(repeatCount);
            ((ValueAnimator) animator).setRepeatMode(repeatMode);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
                if (next != null) {
                    next.play();
                }
            }
        });
        animatorSet.start();
    }
}
