package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * Stand-in for Sceneform's Node: a place in the scene graph with a local position, rotation and
 * scale under its parent, the world transform worked out through its parents, a renderable (not
 * drawn) and a tap listener the scene calls. Active nodes get onUpdate on every frame.
 */
public class Node extends NodeParent {

    private NodeParent parent;
    private Vector3 localPosition = Vector3.zero();
    private Quaternion localRotation = Quaternion.identity();
    private Vector3 localScale = Vector3.one();
    private Renderable renderable;
    private boolean enabled = true;
    OnTapListener onTapListener;

    public void setParent(NodeParent parent) {
        if (this.parent != null) {
            this.parent.children.remove(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    /** The parent node, or null under the scene or when detached. */
    public Node getParent() {
        return parent instanceof Node ? (Node) parent : null;
    }

    public Scene getScene() {
        return parent instanceof Scene ? (Scene) parent : parent instanceof Node ? ((Node) parent).getScene() : null;
    }

    public Vector3 getLocalPosition() {
        return new Vector3(localPosition);
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = new Vector3(position);
    }

    public Quaternion getLocalRotation() {
        return new Quaternion(localRotation.x, localRotation.y, localRotation.z, localRotation.w);
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation.normalized();
    }

    public Vector3 getLocalScale() {
        return new Vector3(localScale);
    }

    public void setLocalScale(Vector3 scale) {
        localScale = new Vector3(scale);
    }

    public Vector3 getWorldPosition() {
        Node p = getParent();
        return p == null ? getLocalPosition() : Vector3.add(p.getWorldPosition(),
                Quaternion.rotateVector(p.getWorldRotation(), multiply(p.getWorldScale(), localPosition)));
    }

    public void setWorldPosition(Vector3 position) {
        Node p = getParent();
        setLocalPosition(p == null ? position : divide(Quaternion.rotateVector(p.getWorldRotation().inverted(),
                Vector3.subtract(position, p.getWorldPosition())), p.getWorldScale()));
    }

    public Quaternion getWorldRotation() {
        Node p = getParent();
        return p == null ? getLocalRotation() : Quaternion.multiply(p.getWorldRotation(), localRotation);
    }

    public void setWorldRotation(Quaternion rotation) {
        Node p = getParent();
        setLocalRotation(p == null ? rotation : Quaternion.multiply(p.getWorldRotation().inverted(), rotation));
    }

    /** Scales multiply down the tree axis by axis (rotation between them is not taken into account). */
    public Vector3 getWorldScale() {
        Node p = getParent();
        return p == null ? getLocalScale() : multiply(p.getWorldScale(), localScale);
    }

    public void setWorldScale(Vector3 scale) {
        Node p = getParent();
        setLocalScale(p == null ? scale : divide(scale, p.getWorldScale()));
    }

    /** The node's -Z direction in the world. */
    public Vector3 getForward() {
        return Quaternion.rotateVector(getWorldRotation(), Vector3.forward());
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Enabled, and in the scene under enabled parents. */
    public boolean isActive() {
        return isEnabled() && (parent instanceof Scene || parent instanceof Node && ((Node) parent).isActive());
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    /** Called on every frame while the node is active. */
    public void onUpdate(FrameTime frameTime) {
    }

    private static Vector3 multiply(Vector3 a, Vector3 b) {
        return new Vector3(a.x * b.x, a.y * b.y, a.z * b.z);
    }

    private static Vector3 divide(Vector3 a, Vector3 b) {
        return new Vector3(a.x / b.x, a.y / b.y, a.z / b.z);
    }

    public interface OnTapListener {
        void onTap(HitTestResult hitTestResult, MotionEvent motionEvent);
    }
}
