/*
 * Holds its view and a sizer that gives the collision box; the box stands on the node's origin,
 * and without a sizer the size is 250 dp per meter.
 */
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.collision.CollisionShape;
import com.google.ar.sceneform.math.Vector3;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Sceneform's ViewRenderable: keeps its View, laid out at its layout params (or its
 * own size). Its collision box is the sizer's size (by default 250 dp per meter), standing on the
 * node's origin. The view is not drawn into the scene.
 */
public class ViewRenderable extends Renderable {

    private static final float DP_PER_METER = 250;

    private final View view;
    private final ViewSizer sizer;

    ViewRenderable(List<Material> materials, View view, ViewSizer sizer) {
        super(materials, null);
        this.view = view;
        this.sizer = sizer;
    }

    public View getView() {
        return view;
    }

    @Override
    public CollisionShape getCollisionShape() {
        Vector3 size = sizer.getSize(view);
        return new Box(size, new Vector3(0, size.y / 2, 0));
    }

    @Override
    public ViewRenderable makeCopy() {
        return new ViewRenderable(materials, view, sizer);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private View view;
        private ViewSizer sizer;

        public Builder setView(Context context, View view) {
            this.view = view;
            return this;
        }

        public Builder setView(Context context, int layout) {
            this.view = LayoutInflater.from(context).inflate(layout, null);
            return this;
        }

        public Builder setSizer(ViewSizer sizer) {
            this.sizer = sizer;
            return this;
        }

        /**
         * Unlike Sceneform, which lays the view out off screen, this stub measures it here:
         * positive layout sizes are exact; match, wrap or no params are unspecified.
         */
        public CompletableFuture<ViewRenderable> build() {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            view.measure(spec(params == null ? 0 : params.width), spec(params == null ? 0 : params.height));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            float density = view.getResources().getDisplayMetrics().density;
            ViewRenderable renderable = new ViewRenderable(Collections.singletonList(new Material()), view, sizer != null ? sizer
                    : v -> new Vector3(v.getWidth() / density / DP_PER_METER, v.getHeight() / density / DP_PER_METER, 0));
            CompletableFuture<ViewRenderable> future = new CompletableFuture<>();
            new Handler(Looper.getMainLooper()).post(() -> future.complete(renderable));
            return future;
        }

        private static int spec(int size) {
            return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
    }
}
