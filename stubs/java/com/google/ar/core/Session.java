package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for ARCore's Session. Its camera stays at the world origin looking along -Z (there is
 * no camera device), and it finds one horizontal plane 1 m below the camera. It keeps its anchors
 * and its config, and makes a frame on each update while resumed. Its anchors never move, so an
 * update changes only the anchors made since the one before.
 */
public class Session {

    static final float PLANE_BELOW_CAMERA_METERS = 1;

    final List<Anchor> anchors = new ArrayList<>();
    final List<Anchor> newAnchors = new ArrayList<>();
    final Pose cameraPose = Pose.IDENTITY;
    final Plane plane = new Plane(Pose.makeTranslation(cameraPose.tx(), cameraPose.ty() - PLANE_BELOW_CAMERA_METERS, cameraPose.tz()));
    private final Config config;
    boolean resumed;
    int displayWidth;
    int displayHeight;

    public Session(Context context) throws UnavailableException {
        config = new Config(this);
    }

    /** A copy of the current config; change it and pass it to configure. */
    public Config getConfig() {
        return new Config(this).setPlaneFindingMode(config.getPlaneFindingMode()).setUpdateMode(config.getUpdateMode());
    }

    public void configure(Config config) {
        this.config.setPlaneFindingMode(config.getPlaneFindingMode()).setUpdateMode(config.getUpdateMode());
    }

    public void setDisplayGeometry(int displayRotation, int widthPx, int heightPx) {
        displayWidth = widthPx;
        displayHeight = heightPx;
    }

    public void resume() throws CameraNotAvailableException {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public void close() {
        resumed = false;
    }

    public Frame update() throws CameraNotAvailableException {
        return new Frame(this);
    }

    public Anchor createAnchor(Pose pose) {
        Anchor anchor = new Anchor(this, pose);
        anchors.add(anchor);
        newAnchors.add(anchor);
        return anchor;
    }

    public Collection<Anchor> getAllAnchors() {
        return new ArrayList<>(anchors);
    }

    boolean findsPlanes() {
        return resumed && config.getPlaneFindingMode() != Config.PlaneFindingMode.DISABLED
                && config.getPlaneFindingMode() != Config.PlaneFindingMode.VERTICAL;
    }
}
