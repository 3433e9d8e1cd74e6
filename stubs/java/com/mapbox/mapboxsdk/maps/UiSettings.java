/*
 * Margins and the logo and attribution flags are only stored, with no getters, while the SDK's
 * UiSettings can return each.
 */
package com.mapbox.mapboxsdk.maps;

/**
 * Stand-in for the Mapbox maps SDK's UiSettings: keeps the compass, logo and attribution settings.
 * Nothing is drawn.
 */
public final class UiSettings {

    private boolean compassEnabled = true;
    private final int[] compassMargins = new int[4];
    private boolean logoEnabled = true;
    private boolean attributionEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        compassMargins[0] = left;
        compassMargins[1] = top;
        compassMargins[2] = right;
        compassMargins[3] = bottom;
    }

    public void setLogoEnabled(boolean logoEnabled) {
        this.logoEnabled = logoEnabled;
    }

    public void setAttributionEnabled(boolean attributionEnabled) {
        this.attributionEnabled = attributionEnabled;
    }
}
