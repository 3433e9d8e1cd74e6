package uk.co.appoly.arcorelocation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.NotTrackingException;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.math.Vector3Evaluator;

import java.util.ArrayList;
import java.util.Iterator;

import sg.cylera.sdkosp.sdk.model.LatLng;

import uk.co.appoly.arcorelocation.marker.DirectionMarker;
import uk.co.appoly.arcorelocation.marker.LocationMarker;
import uk.co.appoly.arcorelocation.rendering.LocationNode;
import uk.co.appoly.arcorelocation.sensor.DeviceLocation;
import uk.co.appoly.arcorelocation.sensor.DeviceLocationChanged;
import uk.co.appoly.arcorelocation.sensor.DeviceLocationProvider;
import uk.co.appoly.arcorelocation.sensor.DeviceOrientation;
import uk.co.appoly.arcorelocation.utils.LocationUtils;

/**
 * Places location markers in the AR scene by turning each marker's bearing and distance from the
 * device into an ARCore anchor, re-anchoring as the device moves.
 */
public class LocationScene  {

    private static class CalculatedTranslation {
        private float xTranslation, yTranslation, zTranslation;

        public CalculatedTranslation(float xTranslation, float yTranslation, float zTranslation) {
            this.xTranslation = xTranslation;
            this.yTranslation = yTranslation;
            this.zTranslation = zTranslation;
        }
    }

    public ArrayList<LocationMarker> mLocationMarkers = new ArrayList<>();
    public ArSceneView mArSceneView;
    private Session mSession;
    public DeviceLocationProvider deviceLocation;
    public DeviceOrientation deviceOrientation;
    /**
     * Maximum placement distance in meters. Farther markers are drawn this far out along their
     * true bearing, and are the ones processFrame re-anchors as the device moves.
     */
    private int distanceLimit = 27;

    private DeviceLocationChanged locationChangedEvent;

    private String TAG = "LocationScene";
    private boolean debugEnabled = false;

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public DeviceLocationChanged getLocationChangedEvent() {
        return locationChangedEvent;
    }

    public void setLocationChangedEvent(DeviceLocationChanged locationChangedEvent) {
        this.locationChangedEvent = locationChangedEvent;
    }

    public LocationScene(Context context, ArSceneView mArSceneView) {
        Log.i(TAG, "Location Scene initiated.");
        this.mSession  = mArSceneView.getSession();
        this.mArSceneView = mArSceneView;
        deviceLocation = new DeviceLocation(context, debugEnabled);
        deviceOrientation = new DeviceOrientation(context);
        deviceOrientation.resume();
    }

    public LocationScene(Context context, ArSceneView mArSceneView, DeviceLocationProvider dlp) {
        Log.i(TAG, "Location Scene initiated.");
        this.mSession  = mArSceneView.getSession();
        this.mArSceneView = mArSceneView;
        deviceLocation = dlp;
        deviceOrientation = new DeviceOrientation(context);
        deviceOrientation.resume();
    }

    public void processFrame(Frame frame) {
        // Markers are placed only once a device location exists and either the orientation sensor
        // is ready or the camera is tracking.
        if (deviceLocation != null
                && deviceLocation.getCurrentBestLocation() != null
                && (deviceOrientation.isReady() || frame.getCamera().getTrackingState() == TrackingState.TRACKING)) {

            for (int i = 0; i < mLocationMarkers.size(); i++) {
                // Each marker has its own try, so an exception on one still lets the rest be
                // updated this frame.
                try {
                    /**
                     * If the marker anchor is null, refresh it
                     */

                    if (mLocationMarkers.get(i).anchorNode == null) {
                        // A marker without an anchor node is retried every frame until the camera
                        // is tracking and an anchor can be made.
                        refreshAnchor(mLocationMarkers.get(i), frame);
                    }

                    /**
                     * If the marker is further than the distance limit,
                     * recalculate the anchor to keep positions accurate
                     */
                    else if (mLocationMarkers.get(i).markerDistance(deviceLocation) > distanceLimit) {
                        /**
                         * Only refresh while the anchor is less than 10 meters away in AR space
                         */
                        if (mLocationMarkers.get(i).anchorNode.getDistanceInAR() < 10) {
                            refreshAnchor(mLocationMarkers.get(i), frame);
                        }
                    }

                    // The refresh above leaves anchorNode null when not tracking, so check again
                    // before using it.
                    if (mLocationMarkers.get(i).anchorNode != null) {
                        mLocationMarkers.get(i).anchorNode.scaleAndRotate();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            System.gc();
        } else {
            Log.i(TAG, "Location or orientation not yet established.");
        }
    }

    /**
     * Calls refreshAnchor for each marker
     * May be used between calls to processFrame to keep the
     * markers better in sync
     */
    public void refreshAnchors() {
        // Refreshes every marker regardless of distance, using the scene view's current frame.
        for(int i = 0; i < mLocationMarkers.size(); i++){
            try {
                refreshAnchor(mLocationMarkers.get(i));

                if (mLocationMarkers.get(i).anchorNode != null) {
                    mLocationMarkers.get(i).anchorNode.scaleAndRotate();
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clear the anchor from the marker, detach and disable it, and set it to null
     * @param marker
     */
    public void clearAnchor(LocationMarker marker) {
        // Nothing happens unless both the node and its anchor exist.
        if (marker.anchorNode != null && marker.anchorNode.getAnchor() != null) {
            // Detach the ARCore anchor, then disable and unparent the node so it stops rendering.
            // A null anchorNode makes processFrame build a new one.
            marker.anchorNode.getAnchor().detach();
            marker.anchorNode.setAnchor(null);
            marker.anchorNode.setEnabled(false);
            marker.anchorNode.setParent(null);
            marker.anchorNode = null;
        }
    }

    public void clearAllAnchors() {
        // Removing through the iterator empties the list while walking it, without a
        // ConcurrentModificationException.
        for (Iterator<LocationMarker> iterator = mLocationMarkers.iterator(); iterator.hasNext();) {
            LocationMarker marker = iterator.next();
            clearAnchor(marker);
            iterator.remove();
        }
    }

    /**
     * Calls clear anchor, then makes a new AR core anchor and assigns to anchorNode
     * @param marker
     */
    public void refreshAnchor(LocationMarker marker) {
        if (mArSceneView == null) {
            return;
        }

        // getArFrame can be null. A null frame gives a null pose, and refreshAnchor then leaves
        // the marker without an anchor.
        final Frame frame = mArSceneView.getArFrame();

        refreshAnchor(marker, frame);
    }

    /**
     * If the marker moves more than the threshold, refresh its Anchor.
     *
     * So it should only refresh if needed, but should keep updated positions more accurate
     * @param marker
     * @param optimizeThreshold
     */
    public void optimizeAnchorWorldPosition(LocationMarker marker, double optimizeThreshold) {
        if (marker == null || marker.anchorNode == null || mArSceneView == null) {
            return;
        }
        final Frame frame = mArSceneView.getArFrame();

        Pose newPose = calculateArToMarkerPose(marker, frame);
        // Without a current frame there is no pose to compare with, and the anchor stays.
        if (newPose == null) {
            return;
        }
        Vector3 oldWorldPosition = marker.anchorNode.getWorldPosition();

        // Transforming the origin gives the pose's position in world space, comparable with the
        // node's world position.
        float[] res = {0,0,0};
        res = newPose.transformPoint(res);
        Vector3 newWorldPosition = new Vector3(res[0], res[1], res[2]);
        Vector3 distance = Vector3.subtract(oldWorldPosition, newWorldPosition);

        // Re-anchor only when the computed position has drifted more than optimizeThreshold world
        // units from the current one.
        if (distance.length() > optimizeThreshold)
        {
            refreshAnchor(marker, frame);
        }
    }

    /**
     * Moves the marker to a new location
     * @param marker
     * @param newLocation
     * @param facingLocation
     */
    public void moveMarkerToNewLocation(final LocationMarker marker, LatLng newLocation, LatLng facingLocation)
    {
        try {
            final ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator.setTarget(marker.anchorNode);

            final Frame frame = mArSceneView.getArFrame();
            // A marker without an anchor yet stays where it is; processFrame anchors it and a
            // later call moves it.
            if (frame == null || marker.anchorNode == null) {
                return;
            }
            /* Get the diff of the AR location to the target location */

            final Pose pose = calculateArToGeolocationPose(newLocation, frame);
            if (pose == null) {
                return;
            }

            /* Get anchors */
            Anchor anchor = mSession.createAnchor(pose);
            // This anchor and node only supply the target world position, so the anchor is
            // detached once it is read. The marker keeps its existing anchorNode, which is
            // animated there over 500 ms.
            LocationNode anchorNode = new LocationNode(anchor);

            /* Animate object */

            objectAnimator.setObjectValues(marker.anchorNode.getWorldPosition(), anchorNode.getWorldPosition());
            anchor.detach();
            objectAnimator.setPropertyName("worldPosition");
            objectAnimator.setEvaluator(new Vector3Evaluator());
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setDuration(500);
            objectAnimator.start();

            /* Set new location */
            marker.latitude = newLocation.getLat();
            marker.longitude = newLocation.getLng();

            /* Set rotation for directional markers */

            if (marker instanceof DirectionMarker) {
                ((DirectionMarker) marker).setBearing((float) LocationUtils.bearing(
                        newLocation.getLat(),
                        newLocation.getLng(),
                        facingLocation.getLat(),
                        facingLocation.getLng()
                ));
            }
        }
        catch (NotTrackingException nte) {
        }
    }

    /**
     * Same placement as for a marker, but at zero elevation and with the distance truncated to
     * whole meters, e.g. 12.9 m becomes 12.
     */
    private Pose calculateArToGeolocationPose(LatLng geolocation, Frame frame)
    {
        /* Location data in meters */
        double distance = (int)LocationUtils.distance(geolocation.getLat(), deviceLocation.getCurrentBestLocation().getLatitude(),
                geolocation.getLng(), deviceLocation.getCurrentBestLocation().getLongitude(), 0, 0);

        /* Calculated values */

        Pose mtpPose = calculatePhoneToGeolocationPose(distance, geolocation.getLat(), geolocation.getLng(), 0.0f);
        if (mtpPose == null) {
            return null;
        }

        /* Convert to AR pose */
        if (frame != null) {
            // The display-oriented camera pose turns the phone-relative pose into world
            // coordinates. Without a frame there is nothing to compose with, so null is returned.
            Pose deviceAR = frame.getCamera().getDisplayOrientedPose();
            return deviceAR.compose(mtpPose);
        }

        return null;
    }

    private Pose calculateArToMarkerPose(LocationMarker marker, Frame frame)
    {
        Pose mtpPose = calculatePhoneToMarkerPose(marker);
        if (mtpPose == null) {
            return null;
        }

        /* Convert to AR pose */
        if (frame != null) {
            Pose deviceAR = frame.getCamera().getDisplayOrientedPose();
            return deviceAR.compose(mtpPose);
        }

        return null;
    }

    /**
     * Always clears the old anchor first. On a null pose or while not tracking, the marker ends up
     * with no anchor and processFrame retries later.
     */
    private void refreshAnchor(LocationMarker marker, Frame frame) {
        Log.e("refreshAnchor","refreshAnchor");
        try {
            clearAnchor(marker);
            Pose pose = calculateArToMarkerPose(marker, frame);
            // A null frame also returns here, so frame is never dereferenced below when null.
            if (pose == null) {
                return;
            }
            Anchor anchor =  null;
            TrackingState mTackingState = frame.getCamera().getTrackingState();

            // Anchors are created only while tracking. A NotTrackingException from createAnchor is
            // caught below.
            if (mTackingState == TrackingState.TRACKING)
            {
                anchor = mSession.createAnchor(pose);
                marker.initAnchorNode(anchor);
                // The anchor node joins the scene and then takes the marker's node as its child,
                // so the marker renders at the anchor.
                marker.anchorNode.setParent(mArSceneView.getScene());
                marker.anchorNode.addChild(marker.node);
                if(marker.getRenderEvent() != null){
                    marker.anchorNode.setRenderEvent(marker.getRenderEvent());
                }
                marker.anchorNode.setScalingMode(marker.getScalingMode());

                // Passes the latest sensor orientation. DirectionMarker uses this call to
                // re-animate its rotation.
                marker.setCurrentDeviceOrientation(deviceOrientation.quaternion);

            }

        }
        catch (NotTrackingException nte) {
            nte.printStackTrace();
        }
    }

    private Pose calculatePhoneToMarkerPose(LocationMarker marker) {
        /* Location data */
        int markerDistance = marker.markerDistance(deviceLocation);  /* Distance is automatically rounded */

        // Stores the real rounded distance before calculatePhoneToGeolocationPose clamps it to
        // distanceLimit.
        marker.setDistance(markerDistance);

        /* Calculated values */

        return calculatePhoneToGeolocationPose(markerDistance, marker.latitude, marker.longitude, marker.getyTranslation());
    }

    private Pose calculatePhoneToGeolocationPose(double markerDistance, double markerLatitude, double markerLongitude, double elevation)
    {
        final double bear = LocationUtils.bearing(deviceLocation.getCurrentBestLocation().getLatitude(),
                deviceLocation.getCurrentBestLocation().getLongitude(),
                markerLatitude,
                markerLongitude);
        // Wraps the bearing into [0, 360), e.g. -90 becomes 270.
        final double diff = (bear + 360) % 360;

        /* Make the max length of the vector the distance limit, so we can make markers float into the distance */
        if (markerDistance > distanceLimit)
        {
            // For example, a marker 100 m away is placed 27 m out along its bearing.
            markerDistance = distanceLimit;
        }

        /* Translation to where the marker should be in reality */
        float xTranslation = (float) (markerDistance * Math.sin(Math.toRadians(diff)));
        // Bearing is measured from north: sin gives the east offset x, cos the north offset y. At
        // 90 degrees and 27 m, x = 27 and y = 0.
        float yTranslation = (float) (markerDistance * Math.cos(Math.toRadians(diff)));
        // Elevation becomes the z offset. phoneToRealityPose then turns this pose into the phone's
        // orientation.
        Pose translation = Pose.makeTranslation(xTranslation, yTranslation, (float) elevation);

        /* Translation applied to the orientation of the phone */
        return deviceOrientation.phoneToRealityPose.compose(translation);
    }

    /**
     * Only the orientation sensor is resumed and paused here. The location provider is not
     * touched.
     */
    public void resume() {
        deviceOrientation.resume();
    }

    public void pause() {
        deviceOrientation.pause();
    }
}
