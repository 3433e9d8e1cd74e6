package com.google.ar.core;

/**
 * Stand-in for ARCore's Trackable: something ARCore follows in the world.
 */
public interface Trackable {
    TrackingState getTrackingState();
}
