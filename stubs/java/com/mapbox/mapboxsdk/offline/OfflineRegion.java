/*
 * Progress counts only tiles, one zoom level per looper turn, while the SDK's counts also include
 * the style, sprite and glyph resources.
 */
package com.mapbox.mapboxsdk.offline;

import android.os.Handler;

/**
 * Stand-in for the Mapbox maps SDK's OfflineRegion. Made active, it "downloads" one zoom level of
 * its tile pyramid per turn of the main looper (nothing is fetched) and reports each step to its
 * observer, the last one complete. Made inactive, it stops where it is.
 */
public class OfflineRegion {

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    private final long id;
    private final OfflineTilePyramidRegionDefinition definition;
    private final byte[] metadata;
    private final Handler handler;
    private final Runnable step = this::downloadNextZoom;
    private int state = STATE_INACTIVE;
    private int nextZoom;
    private long completed;
    private long required;
    private OfflineRegionObserver observer;

    OfflineRegion(long id, OfflineTilePyramidRegionDefinition definition, byte[] metadata, Handler handler) {
        this.id = id;
        this.definition = definition;
        this.metadata = metadata;
        this.handler = handler;
        nextZoom = (int) Math.floor(definition.getMinZoom());
        for (int zoom = nextZoom; zoom <= definition.getMaxZoom(); zoom++) {
            required += definition.tileCount(zoom);
        }
    }

    public long getID() {
        return id;
    }

    public OfflineTilePyramidRegionDefinition getDefinition() {
        return definition;
    }

    public byte[] getMetadata() {
        return metadata;
    }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    public void setDownloadState(int state) {
        this.state = state;
        handler.removeCallbacks(step);
        if (state == STATE_ACTIVE) {
            handler.post(step);
        }
    }

    public void getStatus(OfflineRegionStatusCallback callback) {
        OfflineRegionStatus status = status();
        handler.post(() -> callback.onStatus(status));
    }

    private void downloadNextZoom() {
        if (nextZoom <= definition.getMaxZoom()) {
            completed += definition.tileCount(nextZoom++);
        }
        OfflineRegionStatus status = status();
        if (observer != null) {
            observer.onStatusChanged(status);
        }
        if (!status.isComplete()) {
            handler.post(step);
        }
    }

    private OfflineRegionStatus status() {
        return new OfflineRegionStatus(state, completed, required);
    }

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        /**
         * This stub never calls onError or mapboxTileCountLimitExceeded; the SDK uses them to
         * report download errors and a region that passes its tile limit.
         */
        void mapboxTileCountLimitExceeded(long limit);
    }

    public interface OfflineRegionStatusCallback {
        void onStatus(OfflineRegionStatus status);

        void onError(String error);
    }
}
