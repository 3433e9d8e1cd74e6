package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sceneform's Scene: the root of the nodes in an ArSceneView, with its camera. On each
 * frame it calls its update listeners, then onUpdate of every active node. A touch is tested
 * against the nodes' collision boxes along the camera ray through the touch point: when it starts
 * on a node with a tap listener (or under one), that node takes the gesture and gets onTap if it
 * ends on it too; otherwise the scene's touch listener gets the event.
 */
public class Scene extends NodeParent {

    private final ArSceneView view;
    private final Camera camera = new Camera(this);
    private final List<OnUpdateListener> onUpdateListeners = new ArrayList<>();
    private OnTouchListener onTouchListener;
    private Node touchTarget;

    Scene(ArSceneView view) {
        this.view = view;
    }

    public ArSceneView getView() {
        return view;
    }

    public Camera getCamera() {
        return camera;
    }

    public void addOnUpdateListener(OnUpdateListener onUpdateListener) {
        onUpdateListeners.add(onUpdateListener);
    }

    public void removeOnUpdateListener(OnUpdateListener onUpdateListener) {
        onUpdateListeners.remove(onUpdateListener);
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(onUpdateListeners)) {
            listener.onUpdate(frameTime);
        }
        updateNodes(this, frameTime);
    }

    private static void updateNodes(NodeParent parent, FrameTime frameTime) {
        for (Node node : parent.getChildren()) {
            if (node.isEnabled()) {
                node.onUpdate(frameTime);
                updateNodes(node, frameTime);
            }
        }
    }

    boolean onTouchEvent(MotionEvent motionEvent) {
        HitTestResult hit = hitTest(motionEvent);
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchTarget = tappable(hit.getNode());
        }
        if (touchTarget != null) {
            Node target = touchTarget;
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchTarget = null;
            }
            if (action == MotionEvent.ACTION_UP && tappable(hit.getNode()) == target) {
                target.onTapListener.onTap(hit, motionEvent);
            }
            return true;
        }
        return onTouchListener != null && onTouchListener.onSceneTouch(hit, motionEvent);
    }

    private static Node tappable(Node node) {
        while (node != null && node.onTapListener == null) {
            node = node.getParent();
        }
        return node;
    }

    /** The nearest active node with a renderable whose collision box the touch ray meets. */
    public HitTestResult hitTest(MotionEvent motionEvent) {
        Vector3 origin = camera.getWorldPosition();
        Vector3 direction = camera.screenPointToDirection(motionEvent.getX(), motionEvent.getY());
        HitTestResult nearest = new HitTestResult(null, Float.POSITIVE_INFINITY);
        List<NodeParent> pending = new ArrayList<>();
        pending.add(this);
        while (!pending.isEmpty()) {
            for (Node node : pending.remove(pending.size() - 1).getChildren()) {
                if (!node.isEnabled()) {
                    continue;
                }
                pending.add(node);
                float distance = node.getRenderable() != null && node.getRenderable().getCollisionShape() instanceof Box
                        ? distanceToBox(node, (Box) node.getRenderable().getCollisionShape(), origin, direction)
                        : Float.POSITIVE_INFINITY;
                if (distance < nearest.getDistance()) {
                    nearest = new HitTestResult(node, distance);
                }
            }
        }
        return nearest.getNode() == null ? new HitTestResult(null, 0) : nearest;
    }

    /** Slab test in the node's own space; the ray parameter is the world distance. */
    private static float distanceToBox(Node node, Box box, Vector3 origin, Vector3 direction) {
        Quaternion toLocal = node.getWorldRotation().inverted();
        Vector3 scale = node.getWorldScale();
        Vector3 o = Quaternion.rotateVector(toLocal, Vector3.subtract(origin, node.getWorldPosition()));
        Vector3 d = Quaternion.rotateVector(toLocal, direction);
        float[] from = {o.x / scale.x, o.y / scale.y, o.z / scale.z};
        float[] along = {d.x / scale.x, d.y / scale.y, d.z / scale.z};
        float[] min = {box.getCenter().x - box.getSize().x / 2, box.getCenter().y - box.getSize().y / 2, box.getCenter().z - box.getSize().z / 2};
        float[] max = {box.getCenter().x + box.getSize().x / 2, box.getCenter().y + box.getSize().y / 2, box.getCenter().z + box.getSize().z / 2};
        float near = 0;
        float far = Float.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            if (along[i] == 0) {
                if (from[i] < min[i] || from[i] > max[i]) {
                    return Float.POSITIVE_INFINITY;
                }
                continue;
            }
            float t1 = (min[i] - from[i]) / along[i];
            float t2 = (max[i] - from[i]) / along[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
        }
        return near <= far ? near : Float.POSITIVE_INFINITY;
    }

    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    public interface OnTouchListener {
        boolean onSceneTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }
}
