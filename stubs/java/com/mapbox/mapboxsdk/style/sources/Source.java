package com.mapbox.mapboxsdk.style.sources;

/**
 * Stand-in for the Mapbox maps SDK's Source: a style source under an id.
 */
public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
