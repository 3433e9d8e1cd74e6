package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.collision.CollisionShape;
import com.google.ar.sceneform.math.Vector3;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Sceneform's ModelRenderable. A model built from a source is not read (nothing is
 * drawn): it has one submesh with a plain material, an empty collision box and no animations.
 * Shapes from ShapeFactory have their real size.
 */
public class ModelRenderable extends Renderable {

    ModelRenderable(List<Material> materials, CollisionShape collisionShape) {
        super(materials, collisionShape);
    }

    @Override
    public ModelRenderable makeCopy() {
        return new ModelRenderable(materials, collisionShape);
    }

    public int getAnimationDataCount() {
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Uri source;

        public Builder setSource(Context context, Uri source) {
            this.source = source;
            return this;
        }

        public Builder setSource(Context context, int resource) {
            this.source = Uri.parse("android.resource://" + context.getPackageName() + "/" + resource);
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> future = new CompletableFuture<>();
            ModelRenderable renderable = new ModelRenderable(Collections.singletonList(new Material()), new Box(Vector3.zero()));
            new Handler(Looper.getMainLooper()).post(() -> future.complete(renderable));
            return future;
        }
    }
}
