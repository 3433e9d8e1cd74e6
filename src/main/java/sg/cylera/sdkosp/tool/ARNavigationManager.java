/*
 * Drives on-foot AR navigation. A Handler loop runs calculateNextInstruction every
 * calculationInterval milliseconds. Each run snaps the raw device fix onto the nearest segment
 * between instruction points and updates the instruction text, distance and turn icon. While AR
 * rendering is on, it also places an arrow marker, an information window marker or a finish marker
 * through LocationScene. The snapped fix is stored in location and served back through
 * getCurrentBestLocation to LocationScene and to the marker labels. A per-frame scene listener
 * creates the scene lazily, feeds it frames and shows a left or right edge arrow while nextMarker
 * is out of view.
 */
package sg.cylera.sdkosp.tool;

import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ar.core.Frame;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.sdk.model.LatLng;
import sg.cylera.sdkosp.ui.activity.ar.ARTipsLayoutUtil;

import uk.co.appoly.arcorelocation.LocationScene;
import uk.co.appoly.arcorelocation.marker.DirectionInformationMarker;
import uk.co.appoly.arcorelocation.marker.DirectionMarker;
import uk.co.appoly.arcorelocation.marker.FinishMarker;
import uk.co.appoly.arcorelocation.marker.LocationMarker;
import uk.co.appoly.arcorelocation.rendering.LocationNode;
import uk.co.appoly.arcorelocation.rendering.LocationNodeRender;
import uk.co.appoly.arcorelocation.sensor.DeviceLocationProvider;
import uk.co.appoly.arcorelocation.utils.LocationUtils;

public class ARNavigationManager implements DeviceLocationProvider {
    /**
     * Delay before the first recalculation after startCalculation; later runs are spaced by
     * calculationInterval instead.
     */
    private static final long DEFAULT_CALCULATION_INTERVAL = 1 * 1000; // 1 second

    /**
     * Metres within which the arrow sits on the instruction point itself; beyond this
     * updateArrowInformation falls back to a route point near the user, and
     * updateTempArrowInformation searches with the same limit.
     */
    private static final int MAXIMUM_ARROW_RENDERING_DISTANCE = 20;

    private static final String TAG = "ARNavigationManager";

    /**
     * Null until the first scene update that has an ARCore frame and non-null instructions; marker
     * placement only runs after calculateNextInstruction has checked it.
     */
    private LocationScene locationScene;

    /**
     * Source of the raw device fix, read only for snapping; this class serves the snapped fix to
     * LocationScene instead.
     */
    private DeviceLocationProvider deviceLocationProvider;

    private CyleraRoute.PathsBean path;

    /**
     * Consecutive first_lat/first_lon pairs form the segments the fix is snapped onto, and the
     * last entry is treated as the arrival point.
     */
    private List<CyleraRoute.PathsBean.InstructionsBean> instructions;

    private int arrowInstructionIndex = -1;

    private int windowInstructionIndex = -1;

    private long calculationInterval = DEFAULT_CALCULATION_INTERVAL;

    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that builds this
     * object, and runnableCode's view updates run there.
     */
    private Handler handler = new Handler();

    private Node finishNode;

    private Node arrowNode;

    private Node informationNode;


    /**
     * Snapped position, created on the first calculation and then mutated in place;
     * getCurrentBestLocation returns it, so it stays null until a raw fix and at least two
     * instructions exist.
     */
    private Location location = null;

    /**
     * Null means no arrow marker is in the scene and the next placeArrow creates one.
     */
    private DirectionMarker currentDirectionMarker = null;

    /**
     * Nulled by hideWindow so that placeWindow rebuilds it with a fresh render event.
     */
    private DirectionInformationMarker currentDirectionInformationMarker = null;

    /**
     * Once created, later arrival passes only rewrite its coordinates.
     */
    private FinishMarker currentFinishMarker = null;

    /**
     * Stays zero until the posted size runnable runs; used to decide whether the projected marker
     * is horizontally on screen and to clamp the edge arrow.
     */
    private int screenWidth;

    private int screenHeight;


    /**
     * Heights of the edge arrow views, read after layout and used to centre the arrow vertically
     * on the projected point.
     */
    private double leftArrowHeight;

    private double rightArrowHeight;

    private View leftArrow;

    private View rightArrow;

    private TextView instructionView;

    private TextView distanceView;

    private ImageView directionView;

    /**
     * Used for the finish marker, the last window's text and the last arrow's pointing target.
     */
    private LatLng destination;

    private View arSuccessTips;

    public ARNavigationManager(Node finishNode, Node arrowNode, Node informationNode,
                               ArSceneView arSceneView, View leftArrow, View rightArrow, DeviceLocationProvider deviceLocationProvider,
                               CyleraRoute.PathsBean path, ImageView directionView, TextView distanceView, TextView instructionView,
                               View arSuccessTips, LatLng destination) {
        this.deviceLocationProvider = deviceLocationProvider;
        this.path = path;
        // May be null; the frame listener and the calculations check it before any index is read.
        this.instructions = path.instructions;
        this.finishNode = finishNode;
        this.arrowNode = arrowNode;
        this.informationNode = informationNode;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.instructionView = instructionView;
        this.distanceView = distanceView;
        this.directionView = directionView;
        this.arSuccessTips = arSuccessTips;
        this.destination = destination;
        // 39.37008 is inches per metre, so these are pixels per metre derived from the display's
        // dots per inch; 400 xdpi gives about 15748.
        factorX = arSceneView.getContext().getResources().getDisplayMetrics().xdpi * 39.37008F;
        factorY = arSceneView.getContext().getResources().getDisplayMetrics().ydpi * 39.37008F;

        // Sizes are read in posted runnables because a view that is not yet laid out reports zero;
        // until they run, the sizes and heights stay zero.
        arSceneView.post(new Runnable() {
            @Override
            public void run() {
                screenWidth = arSceneView.getWidth();
                screenHeight = arSceneView.getHeight();
            }
        });

        leftArrow.post(new Runnable() {
            @Override
            public void run() {
                leftArrowHeight = leftArrow.getHeight();
            }
        });

        rightArrow.post(new Runnable() {
            @Override
            public void run() {
                rightArrowHeight = rightArrow.getHeight();
            }
        });

        // Seeds the instruction text from the raw fix before the first timed run, but only when
        // the view is still empty.
        String firstInstruction = getFirstInstruction();
        if (firstInstruction != null && instructionView.getText().toString().isEmpty()) {
            instructionView.setText(firstInstruction);
        }

        // Runs on each scene update and returns early until ARCore supplies a frame.
        arSceneView
                .getScene()
                .addOnUpdateListener(
                        frameTime -> {
                            Frame frame = arSceneView.getArFrame();
                            if (frame == null) {
                                return;
                            }

                            if (locationScene == null) {
                                if (instructions != null) {
                                    // If our locationScene object hasn't been setup yet, this is a good time to do it
                                    // We know that here, the AR components have been initiated.
                                    locationScene = new LocationScene(arSceneView.getContext(), arSceneView, this);
                                }
                            }

                            if (locationScene != null) {
                                locationScene.processFrame(frame);
                            }

                            // Edge-arrow logic: when the next marker is anchored, this decides
                            // whether a left or right arrow at the screen edge should point toward
                            // it.
                            if (nextMarker != null && nextMarker.anchorNode != null) {
                                // Below 5 in AR distance both edge arrows are hidden and the frame
                                // ends here.
                                double distanceInAR = nextMarker.anchorNode.getDistanceInAR();
                                //左右箭头
                                if (distanceInAR < 5) {
                                    leftArrow.setVisibility(View.GONE);
                                    rightArrow.setVisibility(View.GONE);
                                    return;
                                }
                                Vector3 worldPosition = nextMarker.anchorNode.getWorldPosition();
                                // Front and back are judged along the camera-to-marker vector, as
                                // the camera moves away from the session origin.
                                Vector3 cameraToMarker = Vector3.subtract(worldPosition, nextMarker.anchorNode.getScene().getCamera().getWorldPosition());
                                Vector3 screenPosition =
                                        nextMarker.anchorNode.getScene().getCamera().worldToScreenPoint(worldPosition);
                                long x = (int) screenPosition.x;
                                int y = (int) screenPosition.y;
                                Log.e(TAG, "projectedX:" + x);
                                // worldToScreenPoint mirrors points behind the camera, so x alone
                                // cannot tell left from right; the sign of forward·cameraToMarker
                                // decides. lastX is zero right after setNextMarker switches
                                // markers, and on that frame the raw x is taken unflipped.
                                if (lastX == 0) {
                                    filteredX = x;
                                    //计算方向
                                    Vector3 forward = nextMarker.anchorNode.getScene().getCamera().getForward();
                                    float v = Vector3.dot(forward, cameraToMarker);
                                    if (v < 0) {
                                        currentNegator = -1;
                                        Log.d(TAG, "Back");
                                    } else {
                                        currentNegator = 1;
                                        Log.d(TAG, "Front");
                                    }
                                } else {
                                    // Front and back are re-judged only while the projection stays
                                    // within ±50000 pixels; otherwise the previous currentNegator
                                    // is kept. A marker behind the camera at x 300 gives filteredX
                                    // -300, so the left arrow shows.
                                    if (Math.abs(x) < 50000) {
                                        Vector3 forward = nextMarker.anchorNode.getScene().getCamera().getForward();
                                        float v = Vector3.dot(forward, cameraToMarker);
                                        if (v < 0) {
                                            currentNegator = -1;
                                            Log.d(TAG, "Back");
                                        } else {
                                            currentNegator = 1;
                                            Log.d(TAG, "Front");
                                        }
                                    }
                                    filteredX = x * currentNegator;
                                }
                                // Only the zero state of lastX is tested later.
                                lastX = x;

                                // Both arrows are hidden only when the marker is in front and
                                // filteredX lies strictly between 0 and the screen width.
                                if (filteredX > 0 && filteredX < screenWidth && Vector3.dot(nextMarker.anchorNode.getScene().getCamera().getForward(), cameraToMarker) > 0) {
                                    leftArrow.setVisibility(View.GONE);
                                    rightArrow.setVisibility(View.GONE);
                                    return;
                                }
                                int height;
                                View targetArrow;
                                // A negative filteredX shows the left arrow; zero or positive,
                                // including past the right edge, shows the right one.
                                if (filteredX < 0) {
                                    leftArrow.setVisibility(View.VISIBLE);
                                    rightArrow.setVisibility(View.GONE);
                                    height = (int) leftArrowHeight;
                                    targetArrow = leftArrow;
                                } else {
                                    leftArrow.setVisibility(View.GONE);
                                    rightArrow.setVisibility(View.VISIBLE);
                                    height = (int) rightArrowHeight;
                                    targetArrow = rightArrow;
                                }

                                // targetY is the arrow's bottom edge, so the arrow is centred on y.
                                // Example with screenHeight 2000 and arrow height 100: y -50 gives
                                // 100, y 500 gives 550, and y 1960 gives 2000.
                                int targetY;
                                if (y < 0) {
                                    targetY = 0 + height;
                                } else if (y < screenHeight - height / 2) {
                                    targetY = y + height / 2;
                                } else {
                                    targetY = screenHeight;
                                }
                                // setY takes the top edge, so the height is subtracted from the
                                // bottom edge.
                                targetArrow.setY(targetY - height);
                            }
                        });

        startCalculation();
    }

    /**
     * Horizontal screen position after the front/back sign is applied; a negative value means left
     * of the screen.
     */
    private long filteredX = 0;

    /**
     * Always equals the next instruction index picked in calculateNextInstruction.
     */
    private int arrowIndex;

    /**
     * Anchor point of the arrow; set to null when the final instruction lies within 5 m of the
     * destination, and placeArrow then leaves the arrow alone.
     */
    private LatLng arrowLocation;

    /**
     * The arrow's bearing is taken from arrowLocation toward this point.
     */
    private LatLng arrowPointingLocation;

    /**
     * Normally the instruction after arrowIndex, but set to arrowIndex itself when that
     * instruction is more than 20 m away.
     */
    private int windowIndex;

    private String windowMessage;

    private LatLng windowLocation;


    private float factorX;

    private float factorY;

    private long lastX = 0;

    /**
     * When true, the window marker rather than the arrow becomes nextMarker and drives the edge
     * arrows; both update methods set it, and the later call wins.
     */
    private boolean isNextMarkerWindow = false;


    /* Periodically recalculates the next instruction and reschedules itself. */
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            calculateNextInstruction();
            // Rescheduling after the work keeps a single chain going; a new calculationInterval
            // applies from this point on.
            handler.postDelayed(this, calculationInterval);
        }
    };

    private int getArrowIndex(int nextInstructionIndex) {
        return nextInstructionIndex;
    }

    private int getWindowIndex(int nextInstructionIndex) {
        // With 5 instructions, next index 2 gives window 3 and next index 4 gives 4, so the window
        // never goes past the last instruction.
        return Math.min(nextInstructionIndex + 1, instructions.size() - 1);
    }

    private void updateWindowInformation() {
        // The last instruction shows the destination instead of its own text and makes the window
        // the next marker.
        if (windowIndex == instructions.size() - 1) {
            windowLocation = destination;
            windowMessage = "Destination: " + destination.getName();
            isNextMarkerWindow = true;
        } else {
            CyleraRoute.PathsBean.InstructionsBean instructionsBean = instructions.get(windowIndex);
            windowLocation = new LatLng(instructionsBean.first_lat, instructionsBean.first_lon, "window_location");
            // Text containing "continue" in any case is used as is; with no street name the text
            // gets a "Then: " prefix; otherwise only the street name is shown.
            if(instructionsBean.text.toLowerCase().contains("continue")){
                windowMessage = instructionsBean.text;
            }else if(TextUtils.isEmpty(instructionsBean.street_name)){
                windowMessage = "Then: " + instructionsBean.text;
            }else {
                windowMessage = instructionsBean.street_name;
            }
            isNextMarkerWindow = false;
        }
    }


    /**
     * Finds the arrow instruction's point in the route polyline, whose coordinates are [longitude,
     * latitude], then walks back toward the start for the first point within 20 m of the snapped
     * location. A point more than 3 m away becomes arrowLocation, facing the point after it on the
     * route. A point within 3 m stops the search and keeps the earlier arrow values, and if no
     * point is within 20 m nothing changes. It reads location, which calculateNextInstruction sets
     * first.
     */
    private void updateTempArrowInformation(){
        if(path.points != null && path.points.coordinates != null){
            CyleraRoute.PathsBean.InstructionsBean arrowInstructionsBean = instructions.get(arrowIndex);
            LatLng currentPoint = new LatLng(arrowInstructionsBean.first_lat, arrowInstructionsBean.first_lon, "");
            LatLng nextPoint = currentPoint;
            int i;
            // With no exact match, i ends at the list size and the backward walk starts from the
            // last point.
            for (i = 0; i < path.points.coordinates.size(); i++) {
                List<Double> coordinate = path.points.coordinates.get(i);
                if (coordinate.get(0) == currentPoint.getLng() && coordinate.get(1) == currentPoint.getLat()) {
                    break;
                }
            }
            // Walk back from the point before the instruction (from the last point if it wasn't found)
            for (int j = i - 1; j >= 0; j--) {
                List<Double> nextCoordinate = path.points.coordinates.get(j);
                double distance = LocationUtils.distance(nextCoordinate.get(1),
                        location.getLatitude(), nextCoordinate.get(0), location.getLongitude(), 0, 0);
                LatLng nextLatLng = new LatLng(nextCoordinate.get(1), nextCoordinate.get(0), "");
                if (distance <= MAXIMUM_ARROW_RENDERING_DISTANCE) {
                    if (distance > 3) {
                        this.arrowLocation = nextLatLng;
                        this.arrowPointingLocation = nextPoint;
                    }
                    break;
                }
                // After the first step nextPoint is the point at j+1, so the arrow faces along the
                // route toward the instruction.
                nextPoint = nextLatLng;
            }
        }

    }



    /**
     * For an arrow instruction more than 20 m from the snapped point, the window is moved onto
     * that instruction and becomes the next marker, and a nearby route point carries the arrow.
     * Otherwise the arrow sits on the instruction point and faces its next point, or faces the
     * destination for the last instruction.
     */
    private void updateArrowInformation(double mappedLat, double mappedLng) {
        CyleraRoute.PathsBean.InstructionsBean arrowInstructionsBean = instructions.get(arrowIndex);
        int arrowDistance = distanceToInstruction(mappedLat, mappedLng, instructions, arrowIndex);
        if (arrowDistance > MAXIMUM_ARROW_RENDERING_DISTANCE) {
            windowIndex = arrowIndex;
            updateWindowInformation();
            // updateWindowInformation clears the flag for non-final instructions, so it is forced
            // back to true here.
            isNextMarkerWindow = true;
            updateTempArrowInformation();
        } else {
            arrowLocation = new LatLng(arrowInstructionsBean.first_lat, arrowInstructionsBean.first_lon, "arrow_location");
            if (arrowIndex == instructions.size() - 1) {
                int distanceToDestination = (int) LocationUtils.distance(destination.getLat(),
                        arrowInstructionsBean.first_lat, destination.getLng(), arrowInstructionsBean.first_lon, 0, 0);
                if (distanceToDestination > 5) {
                    arrowPointingLocation = destination;
                } else {
                    arrowLocation = null;
                }
                isNextMarkerWindow = true;
            } else {
                arrowPointingLocation = new LatLng(arrowInstructionsBean.next_lat, arrowInstructionsBean.next_lon, "arrow_next_location");
                isNextMarkerWindow = false;
            }
        }
    }

    /**
     * Takes effect at runnableCode's next reschedule; startCalculation still uses the default for
     * its first delay.
     */
    public void setCalculationInterval(long interval) {
        this.calculationInterval = interval;
    }

    /**
     * Compute initial instruction using current location and instructions
     */
    private String getFirstInstruction() {
        int calculatedNextInstructionIndex = 0;
        double currentShortestDistance = Double.MAX_VALUE;
        if (instructions != null && instructions.size() > 1 && deviceLocationProvider.getCurrentBestLocation() != null) {
            for (int i = 0; i < instructions.size() - 1; i++) {
                NearestInstructionResult result = calculateDistanceFromAPointToALine(
                        deviceLocationProvider.getCurrentBestLocation().getLatitude(), deviceLocationProvider.getCurrentBestLocation().getLongitude(),
                        instructions.get(i).first_lat, instructions.get(i).first_lon,
                        instructions.get(i + 1).first_lat, instructions.get(i + 1).first_lon);
                if (result.getDistance() < currentShortestDistance) {
                    currentShortestDistance = result.getDistance();
                    calculatedNextInstructionIndex = i + 1;
                }
            }
            CyleraRoute.PathsBean.InstructionsBean calculatedNextInstruction = instructions.get(calculatedNextInstructionIndex);
            return calculatedNextInstruction.text;
        }
        return "";
    }

    @Override
    public Location getCurrentBestLocation(){
        return location;
    }

    /**
     * Target of the edge arrows each frame; it is assigned through setNextMarker so that lastX
     * resets.
     */
    private LocationMarker nextMarker;

    /**
     * Does nothing without a raw fix or with fewer than two instructions. Otherwise it snaps the
     * fix, updates the text, distance and icon views, and, when AR is on and the scene exists,
     * either marks arrival or places the arrow and window.
     */
    private void calculateNextInstruction() {
        //Step 1.计算当前位置对应的上一个导航点动作
        int calculatedNextInstructionIndex = -1;
        double currentShortestDistance = Double.MAX_VALUE;
        double currentMappedLat = 0;
        double currentMappedLng = 0;
        if (instructions != null && instructions.size() > 1 && deviceLocationProvider.getCurrentBestLocation() != null) {
            for (int i = 0; i < instructions.size() - 1; i++) {
                NearestInstructionResult result = calculateDistanceFromAPointToALine(
                        deviceLocationProvider.getCurrentBestLocation().getLatitude(), deviceLocationProvider.getCurrentBestLocation().getLongitude(),
                        instructions.get(i).first_lat, instructions.get(i).first_lon,
                        instructions.get(i + 1).first_lat, instructions.get(i + 1).first_lon);
                if (result.getDistance() < currentShortestDistance) {
                    currentShortestDistance = result.getDistance();
                    // The next instruction is the end of the nearest segment, so the index falls
                    // between 1 and size-1.
                    calculatedNextInstructionIndex = i + 1;
                    currentMappedLat = result.getMappedLat();
                    currentMappedLng = result.getMappedLng();
                }
            }

            //Step 2.通过上一个动作指令计算当前距离下一个点的距离
            if(location == null){
                location = new Location("current_mapped_location");
            }
            // Mutated in place; LocationScene was built with this object as its provider and reads
            // this position.
            location.setLongitude(currentMappedLng);
            location.setLatitude(currentMappedLat);
            CyleraRoute.PathsBean.InstructionsBean calculatedNextInstruction = instructions.get(calculatedNextInstructionIndex);
            int nextDistance = distanceToInstruction(currentMappedLat, currentMappedLng, instructions, calculatedNextInstructionIndex);


            instructionView.setText(calculatedNextInstruction.text);
            // At 5 m or less the label is hidden; at 6 m it reads "6m".
            if (nextDistance > 5) {
                distanceView.setVisibility(View.VISIBLE);
                distanceView.setText(nextDistance + "m");
            } else {
                distanceView.setVisibility(View.GONE);
            }
            int lastDistance = distanceToInstruction(currentMappedLat, currentMappedLng, instructions, instructions.size() - 1);
            // Arrival needs both conditions: within 10 m of the last instruction point, and the
            // nearest segment being the final one.
            if (lastDistance < 10 && calculatedNextInstructionIndex == instructions.size() - 1) {
                directionView.setImageResource(R.drawable.icon_navigation_destination);

				if (TextUtils.isEmpty(calculatedNextInstruction.street_name)) {
                    instructionView.setText(R.string.arriving_unnamed_street);
                } else {
                    instructionView.setText(instructionView.getContext().getString(
                            R.string.arriving_named_street, calculatedNextInstruction.street_name));
                }
            } else if (calculatedNextInstruction.text.contains("Turn left")) {
                directionView.setImageResource(R.drawable.left_turn);
            } else if (calculatedNextInstruction.text.contains("Turn right")) {
                directionView.setImageResource(R.drawable.right_turn);
            } else if (calculatedNextInstruction.text.contains("Turn slight left")) {
                directionView.setImageResource(R.drawable.slight_left_turn);
            } else if (calculatedNextInstruction.text.contains("Turn slight right")) {
                directionView.setImageResource(R.drawable.slight_right_turn);
            } else if (calculatedNextInstruction.text.contains("Turn sharp left")) {
                directionView.setImageResource(R.drawable.sharp_left_turn);
            } else if (calculatedNextInstruction.text.contains("Turn sharp right")) {
                directionView.setImageResource(R.drawable.sharp_right_turn);
            } else {
                directionView.setImageResource(R.drawable.forward_continue);
            }

            // The views above update in every case; AR markers change only while rendering is on
            // and the scene exists.
            if (renderingAR && locationScene != null) {
                if (lastDistance < 10 && calculatedNextInstructionIndex == instructions.size() - 1) {

                    //到达最终点
                    renderFinishSign();
                    setNextMarker(currentFinishMarker);
                    showArrivedTips();
                } else {

                    hideArrivedTips();

                    // Window info is computed before arrow info because updateArrowInformation may
                    // overwrite windowIndex, the window text and isNextMarkerWindow.
                    arrowIndex = getArrowIndex(calculatedNextInstructionIndex);
                    windowIndex = getWindowIndex(calculatedNextInstructionIndex);
                    updateWindowInformation();
                    updateArrowInformation(currentMappedLat, currentMappedLng);

                    renderArrowWindow();
                }
            }
        }
    }

    /**
     * Resetting lastX makes the next frame take a fresh front/back reading for the new marker;
     * assigning the same marker keeps the current state.
     */
    private void setNextMarker(LocationMarker locationMarker){
        if (nextMarker != locationMarker) {
            nextMarker = locationMarker;
            lastX = 0;
        }
    }

    /**
     * The first arrival removes the arrow and window and adds a finish marker at the destination,
     * with longitude passed first; later calls only rewrite its coordinates.
     */
    private void renderFinishSign() {
        if (currentFinishMarker == null) {
            hideArrow();
            hideWindow();
            currentFinishMarker = new FinishMarker(destination.getLng(), destination.getLat(), finishNode);
            locationScene.mLocationMarkers.add(currentFinishMarker);
        } else {
            currentFinishMarker.latitude = destination.getLat();
            currentFinishMarker.longitude = destination.getLng();
        }
    }

    /**
     * Does nothing while arrowLocation is null. An anchored marker at the same coordinates has its
     * anchor re-optimised when more than 5 AR units away, and at other coordinates it is moved and
     * re-aimed. A marker without an anchor is left alone, and with no marker a new one is built
     * with the bearing to arrowPointingLocation.
     */
    private void placeArrow(){
        //展示底部箭头
        if (arrowLocation != null) {
            if (currentDirectionMarker != null) {
                if (currentDirectionMarker.anchorNode != null) {
                    if (currentDirectionMarker.latitude == arrowLocation.getLat() && currentDirectionMarker.longitude == arrowLocation.getLng()) {
                        if (currentDirectionMarker.anchorNode.getDistanceInAR() > 5) {
                            locationScene.optimizeAnchorWorldPosition(currentDirectionMarker, 2);
                        }
                    } else {
                        locationScene.moveMarkerToNewLocation(currentDirectionMarker, arrowLocation, arrowPointingLocation);
                    }
                }
            } else {
                // currentDirectionMarker is null on this branch, and removeMarker ignores null.
                removeMarker(currentDirectionMarker);
                currentDirectionMarker = new DirectionMarker(arrowLocation.getLng(), arrowLocation.getLat(),
                        (float)LocationUtils.bearing(arrowLocation.getLat(), arrowLocation.getLng(), arrowPointingLocation.getLat(), arrowPointingLocation.getLng()), arrowNode);
                locationScene.mLocationMarkers.add(currentDirectionMarker);
            }

            adjustArrowOpacity();

            if (!isNextMarkerWindow) {
               setNextMarker(currentDirectionMarker);
            }
        }
    }

    /**
     * Same pattern as placeArrow: the same coordinates re-optimise the anchor, new coordinates
     * move the marker, and with no marker one is created. windowMessage reaches the marker only
     * when it is moved or created.
     */
    private void placeWindow(){
        if(windowLocation != null) {
            if (currentDirectionInformationMarker != null) {
                if (currentDirectionInformationMarker.latitude == windowLocation.getLat() && currentDirectionInformationMarker.longitude == windowLocation.getLng()) {
                    Log.d(TAG, "Same window.");
                    locationScene.optimizeAnchorWorldPosition(currentDirectionInformationMarker, 3);
                } else {
                    currentDirectionInformationMarker.name = windowMessage;
                    Log.d(TAG, "Moving window.");
                    locationScene.moveMarkerToNewLocation(currentDirectionInformationMarker, windowLocation, null);
                }

            } else {
                Log.d(TAG, "Creating information marker：" + windowLocation.getName());
                currentDirectionInformationMarker = new DirectionInformationMarker(windowLocation.getLng(), windowLocation.getLat(), informationNode,windowMessage);
                // Runs on each render and rewrites the distance label from the snapped location,
                // with "in " in front when the window's name text contains "turn" in any case,
                // such as "in 12m".
                currentDirectionInformationMarker.setRenderEvent(new LocationNodeRender() {
                    @Override
                    public void render(LocationNode node) {
                        TextView nameTextView = ((ViewRenderable) currentDirectionInformationMarker.getNode().getRenderable()).getView().findViewById(R.id.spot_distance_tv);
                        TextView nameMsgView = ((ViewRenderable) currentDirectionInformationMarker.getNode().getRenderable()).getView().findViewById(R.id.spot_name_tv);
                        String distance = currentDirectionInformationMarker.markerDistance(ARNavigationManager.this::getCurrentBestLocation) + "m";
                        if(nameMsgView.getText().toString().toLowerCase().contains("turn")){
                            distance = "in " + distance;
                        }
                        nameTextView.setText(distance);
                    }
                });
                locationScene.mLocationMarkers.add(currentDirectionInformationMarker);
            }

            // The destination icon inside the window shows only when the window is on the last
            // instruction.
            View view = ((ViewRenderable) currentDirectionInformationMarker.getNode().getRenderable()).getView().findViewById(R.id.ic_destination);
            if (windowIndex == instructions.size() - 1) {
                //最终点
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

            if (isNextMarkerWindow) {
                setNextMarker(currentDirectionInformationMarker);
            }
        }
    }

    private void adjustArrowOpacity(){
    }

    /**
     * The arrow is placed first, then the window; isNextMarkerWindow decides which of them calls
     * setNextMarker.
     */
    private void renderArrowWindow(){
        placeArrow();
        placeWindow();
    }

    /**
     * Nulling after removal makes the next placement build a new marker.
     */
    private void hideArrow(){
        if (currentDirectionMarker != null) {
            removeMarker(currentDirectionMarker);
            currentDirectionMarker = null;
        }
    }

    private void hideWindow(){
        if(currentDirectionInformationMarker != null){
            removeMarker(currentDirectionInformationMarker);
            currentDirectionInformationMarker = null;
        }
    }



    /**
     * An index of -1 removes the arrow and finish markers. The last index keeps only a finish
     * marker at that instruction's first point. Any other index keeps only an arrow there, aimed
     * by bearing at the instruction's next point, and existing markers get their coordinates
     * written directly.
     */
    private void renderDirectionSign(int nextInstructionIndex) {
        if(nextInstructionIndex == -1){
            if(currentDirectionMarker != null){
                removeMarker(currentDirectionMarker);
                currentDirectionMarker = null;
            }

            if(currentFinishMarker != null){
                removeMarker(currentFinishMarker);
                currentFinishMarker = null;
            }
        }else{
            CyleraRoute.PathsBean.InstructionsBean instruction = instructions.get(nextInstructionIndex);
            if (nextInstructionIndex == instructions.size() - 1) {
                if (currentFinishMarker != null) {
                    currentFinishMarker.latitude = instruction.first_lat;
                    currentFinishMarker.longitude = instruction.first_lon;
                } else {
                    currentFinishMarker = new FinishMarker(instruction.first_lon, instruction.first_lat, finishNode);
                    locationScene.mLocationMarkers.add(currentFinishMarker);
                }
                if(currentDirectionMarker != null){
                    removeMarker(currentDirectionMarker);
                    currentDirectionMarker = null;
                }
            } else {
                if (currentDirectionMarker != null) {
                    currentDirectionMarker.latitude = instruction.first_lat;
                    currentDirectionMarker.longitude = instruction.first_lon;
                } else {
                    currentDirectionMarker = new DirectionMarker(instruction.first_lon, instruction.first_lat,
                            (float) LocationUtils.bearing(instruction.first_lat, instruction.first_lon, instruction.next_lat, instruction.next_lon), arrowNode);
                    locationScene.mLocationMarkers.add(currentDirectionMarker);
                }
                if(currentFinishMarker != null){
                    removeMarker(currentFinishMarker);
                    currentFinishMarker = null;
                }
            }
        }
    }

    /**
     * Takes the marker out of the scene's list and clears its anchor; null is ignored.
     */
    private void removeMarker(LocationMarker locationMarker){
        if(locationMarker != null){
            locationScene.mLocationMarkers.remove(locationMarker);
            locationScene.clearAnchor(locationMarker);
        }
    }

    private void renderInformationWindow(int nextInstructionIndex) {
        renderInformationWindow(nextInstructionIndex, true);
    }

    /**
     * Always sets the name text; with updateLocation it also moves the marker to the instruction's
     * first point and refreshes its anchor. With no marker it creates one whose label reads "<n>m
     * away".
     */
    private void renderInformationWindow(int nextInstructionIndex, boolean updateLocation) {
        CyleraRoute.PathsBean.InstructionsBean instruction = instructions.get(nextInstructionIndex);
        if (currentDirectionInformationMarker != null) {
            currentDirectionInformationMarker.name = instruction.text;
            if (updateLocation) {
                currentDirectionInformationMarker.latitude = instruction.first_lat;
                currentDirectionInformationMarker.longitude = instruction.first_lon;
                locationScene.refreshAnchor(currentDirectionInformationMarker);
            }
        } else {
            currentDirectionInformationMarker = new DirectionInformationMarker(instruction.first_lon, instruction.first_lat, informationNode, instruction.text);
            currentDirectionInformationMarker.setRenderEvent(new LocationNodeRender() {
                @Override
                public void render(LocationNode node) {
                    TextView nameTextView = ((ViewRenderable) currentDirectionInformationMarker.getNode().getRenderable()).getView().findViewById(R.id.spot_distance_tv);
                    nameTextView.setText(currentDirectionInformationMarker.markerDistance(ARNavigationManager.this::getCurrentBestLocation) + "m away");
                }
            });
            locationScene.mLocationMarkers.add(currentDirectionInformationMarker);
        }
    }

    /**
     * Keeps the window where it is and only swaps its text.
     */
    private void updateInformationWindowContent(int nextInstructionIndex) {
        renderInformationWindow(nextInstructionIndex, false);
    }

    /**
     * Removing first keeps at most one pending runnable, so repeated onResume calls don't start
     * parallel loops.
     */
    private void startCalculation() {
        stopCalculation();
        handler.postDelayed(runnableCode, DEFAULT_CALCULATION_INTERVAL);
    }

    private void stopCalculation() {
        handler.removeCallbacks(runnableCode);
    }


    /**
     * Gates marker placement in calculateNextInstruction; the instruction views keep updating
     * while it is false.
     */
    private boolean renderingAR = false;

    public void startARRendering() {
        renderingAR = true;
        if (locationScene != null) {
            locationScene.resume();
        }
    }

    public void stopARRendering() {
        renderingAR = false;
        if (locationScene != null) {
            locationScene.pause();
        }
    }

    public void clearModels() {
        if (locationScene == null)
            return;
        locationScene.clearAllAnchors();
    }

    /**
     * @param pointLat latitude of the point
     * @param pointLng longitude of the point
     * @param lineStartLat latitude of the first point forming the line
     * @param lineStartLng longitude of the first point forming the line
     * @param lineEndLat latitude of the second point forming the line
     * @param lineEndLng longitude of the second point forming the line
     * @return distance from the point to the segment and the position it is mapped to on the segment
     */
    private NearestInstructionResult calculateDistanceFromAPointToALine(double pointLat, double pointLng, double lineStartLat, double lineStartLng, double lineEndLat, double lineEndLng) {
        // Latitude and longitude are treated as flat x/y. For start (0,0), end (2,2) and point
        // (2,0): xx = yy = -2, param = 4/8 = 0.5, and the projection (1,1) lies inside both
        // ranges, so the distance is measured to (1,1).
        double xx = lineStartLat - lineEndLat;
        double yy = lineStartLng - lineEndLng;
        // Projection factor of the point onto the line, measured from the end point
        double param = (xx * (pointLat - lineEndLat) + yy * (pointLng - lineEndLng)) / (xx * xx + yy * yy);

        double intersectLat = lineEndLat + xx * param;
        double intersectLng = lineEndLng + yy * param;

        Location locationA = new Location("point A");
        locationA.setLatitude(pointLat);
        locationA.setLongitude(pointLng);

        Location locationB = new Location("mapped_point");

        NearestInstructionResult result = new NearestInstructionResult();
        // The projection counts only when strictly inside the segment's latitude and longitude
        // ranges; otherwise the nearer endpoint is used, and ties go to the end point. A
        // zero-length segment gives a NaN param, fails this test and falls through to the
        // endpoints.
        if (intersectLat > Math.min(lineStartLat, lineEndLat) && intersectLat < Math.max(lineStartLat, lineEndLat) && intersectLng > Math.min(lineStartLng, lineEndLng) && intersectLng < Math.max(lineStartLng, lineEndLng)) {
            locationB.setLatitude(intersectLat);
            locationB.setLongitude(intersectLng);
            // distanceTo returns metres on the earth ellipsoid, so the flat math only chooses the
            // point and the reported distance is geodesic.
            result.setDistance(locationA.distanceTo(locationB));
            result.setMappedLat(intersectLat);
            result.setMappedLng(intersectLng);
            return result;
        } else {
            locationB.setLatitude(lineStartLat);
            locationB.setLongitude(lineStartLng);
            float disA = locationA.distanceTo(locationB);

            locationB.setLatitude(lineEndLat);
            locationB.setLongitude(lineEndLng);
            float disB = locationA.distanceTo(locationB);

            if (disA < disB) {
                result.setDistance(disA);
                result.setMappedLat(lineStartLat);
                result.setMappedLng(lineStartLng);
                return result;
            } else {
                result.setDistance(disB);
                result.setMappedLat(lineEndLat);
                result.setMappedLng(lineEndLng);
                return result;
            }
        }
    }

    /**
     * Restarts the loop and resumes the scene if it exists; onPause mirrors both steps.
     */
    public void onResume() {
        startCalculation();
        if (locationScene != null) {
            locationScene.resume();
        }
    }

    public void onPause() {
        stopCalculation();
        if (locationScene != null) {
            locationScene.pause();
        }
    }

    public void redrawModels() {
        if (locationScene != null) {
            locationScene.refreshAnchors();
        }
    }

    /**
     * Integer exponential smoothing with factor 0.1: last 100 and current 200 give 110, and a last
     * value of 0 passes current through.
     */
    protected int lowPass(int current, int last) {
        if (last == 0) {
            return current;
        }

        float ALPHA = 0.1f;
        return last + (int) (ALPHA * (current - last));
    }

    /**
     * Result of one segment test: the distance in metres and the snapped latitude and longitude.
     */
    public static class NearestInstructionResult {
        private float distance;

        private double mappedLat;

        private double mappedLng;

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public double getMappedLat() {
            return mappedLat;
        }

        public void setMappedLat(double mappedLat) {
            this.mappedLat = mappedLat;
        }

        public double getMappedLng() {
            return mappedLng;
        }

        public void setMappedLng(double mappedLng) {
            this.mappedLng = mappedLng;
        }
    }

    /**
     * Return the distance in metres from the given position to the instruction at index, or -1
     */
    private int distanceToInstruction(double currentLat, double currentLng, List<CyleraRoute.PathsBean.InstructionsBean> instructions, int index) {
        // A null list or a negative index returns -1; otherwise the distance is truncated to whole
        // metres, so 12.8 gives 12.
        if (instructions != null && index >= 0 && index <= instructions.size()) {
            CyleraRoute.PathsBean.InstructionsBean instruction;
            instruction = instructions.get(index);
            double distance = LocationUtils.distance(currentLat, instruction.first_lat, currentLng, instruction.first_lon, 0, 0);
            return (int)distance;
        }
        return -1;
    }

    /**
     * 显示到达提示布局
     */
    public void showArrivedTips() {
        // Called on every tick that detects arrival; visibility handling is left to
        // ARTipsLayoutUtil.
        ARTipsLayoutUtil.showTips(arSuccessTips);
    }

    /**
     * 隐藏到达提示布局
     */
    public void hideArrivedTips() {
        ARTipsLayoutUtil.hideTips(arSuccessTips);
    }

    /**
     * +1 when the next marker is in front of the camera and -1 when behind; multiplied into the
     * projected x.
     */
    private int currentNegator = 1;
}
