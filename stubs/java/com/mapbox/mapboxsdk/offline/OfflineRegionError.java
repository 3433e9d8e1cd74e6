package com.mapbox.mapboxsdk.offline;

/**
 * Stand-in for the Mapbox maps SDK's OfflineRegionError: a reason and a message. The stand-in
 * download does not fail, so none is made.
 */
public class OfflineRegionError {

    private final String reason;
    private final String message;

    OfflineRegionError(String reason, String message) {
        this.reason = reason;
        this.message = message;
    }

    public String getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }
}
