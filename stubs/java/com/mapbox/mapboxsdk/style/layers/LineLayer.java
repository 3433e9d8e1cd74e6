package com.mapbox.mapboxsdk.style.layers;

/**
 * Stand-in for the Mapbox maps SDK's LineLayer: keeps its properties; nothing is drawn.
 */
public class LineLayer extends Layer {

    public LineLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public LineLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public PropertyValue<Float> getLineWidth() {
        return getProperty("line-width");
    }
}
