package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Sceneform's Material: keeps the parameters set on it (colors, textures). Nothing is
 * drawn.
 */
public class Material {

    private final Map<String, Object> parameters = new HashMap<>();

    Material() {
    }

    public Material makeCopy() {
        Material copy = new Material();
        copy.parameters.putAll(parameters);
        return copy;
    }

    public void setFloat4(String name, Color color) {
        parameters.put(name, new Color(color.r, color.g, color.b, color.a));
    }

    public void setTexture(String name, Texture texture) {
        parameters.put(name, texture);
    }
}
