package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Sceneform's MaterialFactory: plain materials with a color, completed on the main
 * looper.
 */
public final class MaterialFactory {

    public static final String MATERIAL_COLOR = "color";

    private MaterialFactory() {
    }

    /**
     * The context is ignored here, whereas Sceneform uses it to load the material.
     */
    public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
        Material material = new Material();
        material.setFloat4(MATERIAL_COLOR, color);
        CompletableFuture<Material> future = new CompletableFuture<>();
        new Handler(Looper.getMainLooper()).post(() -> future.complete(material));
        return future;
    }

    /**
     * Gives the same material as makeOpaqueWithColor, whereas Sceneform builds a transparent
     * material.
     */
    public static CompletableFuture<Material> makeTransparentWithColor(Context context, Color color) {
        return makeOpaqueWithColor(context, color);
    }
}
