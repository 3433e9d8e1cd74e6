package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.widget.FrameLayout;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.rendering.PlaneRenderer;

/**
 * Stand-in for Sceneform's ArSceneView: a plain FrameLayout holding a Scene. Between resume and
 * pause it makes a frame every FRAME_INTERVAL_MS on the main looper: it updates the session (if one
 * was set up), puts the scene's camera where the session's camera is, and dispatches the frame to
 * the scene. Touches go to the scene. Nothing is drawn.
 */
public class ArSceneView extends FrameLayout {

    private static final long FRAME_INTERVAL_MS = 33;

    private final Scene scene = new Scene(this);
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameCallback = this::doFrame;
    private Session session;
    private Frame arFrame;
    private long lastFrameNanos;
    private int viewWidth;
    private int viewHeight;

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    public Session getSession() {
        return session;
    }

    /** The latest frame, or null before the first one with a session. */
    public Frame getArFrame() {
        return arFrame;
    }

    public void setupSession(Session session) {
        this.session = session;
        session.setDisplayGeometry(Surface.ROTATION_0, viewWidth, viewHeight);
    }

    public void resume() throws CameraNotAvailableException {
        if (session != null) {
            session.resume();
        }
        handler.removeCallbacks(frameCallback);
        handler.post(frameCallback);
    }

    public void pause() {
        handler.removeCallbacks(frameCallback);
        if (session != null) {
            session.pause();
        }
    }

    public void destroy() {
        pause();
        if (session != null) {
            session.close();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        scene.getCamera().setViewport(w, h);
        if (session != null) {
            session.setDisplayGeometry(Surface.ROTATION_0, w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scene.onTouchEvent(event);
        return true;
    }

    private void doFrame() {
        long now = SystemClock.uptimeMillis() * 1_000_000L;
        if (session != null) {
            try {
                arFrame = session.update();
                scene.getCamera().updateTrackedPose(arFrame.getCamera());
            } catch (CameraNotAvailableException e) {
                arFrame = null;
            }
        }
        scene.dispatchUpdate(new FrameTime(now, lastFrameNanos == 0 ? 0 : now - lastFrameNanos));
        lastFrameNanos = now;
        handler.postDelayed(frameCallback, FRAME_INTERVAL_MS);
    }
}
