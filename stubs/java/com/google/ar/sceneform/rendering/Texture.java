package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Sceneform's Texture: a resource and a sampler, completed on the main looper. The
 * image is not loaded (nothing is drawn).
 */
public class Texture {

    private final int resource;
    private final Sampler sampler;

    private Texture(int resource, Sampler sampler) {
        this.resource = resource;
        this.sampler = sampler;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private int resource;
        private Sampler sampler = Sampler.builder().build();

        public Builder setSource(Context context, int resource) {
            this.resource = resource;
            return this;
        }

        public Builder setSampler(Sampler sampler) {
            this.sampler = sampler;
            return this;
        }

        public CompletableFuture<Texture> build() {
            CompletableFuture<Texture> future = new CompletableFuture<>();
            Texture texture = new Texture(resource, sampler);
            new Handler(Looper.getMainLooper()).post(() -> future.complete(texture));
            return future;
        }
    }

    public static class Sampler {

        private final MinFilter minFilter;
        private final MagFilter magFilter;
        private final WrapMode wrapMode;

        private Sampler(MinFilter minFilter, MagFilter magFilter, WrapMode wrapMode) {
            this.minFilter = minFilter;
            this.magFilter = magFilter;
            this.wrapMode = wrapMode;
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Only the two plain filters exist in this stub; Sceneform's MinFilter also has mipmap
         * variants.
         */
        public enum MinFilter {
            NEAREST,
            LINEAR
        }

        public enum MagFilter {
            NEAREST,
            LINEAR
        }

        public enum WrapMode {
            CLAMP_TO_EDGE,
            REPEAT,
            MIRRORED_REPEAT
        }

        public static final class Builder {

            private MinFilter minFilter = MinFilter.LINEAR;
            private MagFilter magFilter = MagFilter.LINEAR;
            private WrapMode wrapMode = WrapMode.CLAMP_TO_EDGE;

            public Builder setMinFilter(MinFilter minFilter) {
                this.minFilter = minFilter;
                return this;
            }

            public Builder setMagFilter(MagFilter magFilter) {
                this.magFilter = magFilter;
                return this;
            }

            public Builder setWrapMode(WrapMode wrapMode) {
                this.wrapMode = wrapMode;
                return this;
            }

            public Sampler build() {
                return new Sampler(minFilter, magFilter, wrapMode);
            }
        }
    }
}
