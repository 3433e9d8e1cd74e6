package com.mapbox.mapboxsdk.style.layers;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mapbox maps SDK's Layer: an id, the source it draws and the properties the code
 * sets (visible unless "visibility" says otherwise).
 */
public abstract class Layer {

    private final String id;
    private final String sourceId;
    private final Map<String, PropertyValue<?>> properties = new HashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            this.properties.put(property.name, property);
        }
    }

    public PropertyValue<String> getVisibility() {
        PropertyValue<String> visibility = getProperty("visibility");
        return visibility.getValue() != null ? visibility : new PropertyValue<>("visibility", Property.VISIBLE);
    }

    /** The value set under the name, or a null value. */
    @SuppressWarnings("unchecked")
    protected <T> PropertyValue<T> getProperty(String name) {
        PropertyValue<T> property = (PropertyValue<T>) properties.get(name);
        return property != null ? property : new PropertyValue<>(name, null);
    }
}
