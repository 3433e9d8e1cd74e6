/*
 * Runs the navigation mode of a route map screen on the activity's bound views. It slides and
 * fades the instruction panel, header, footer, title bar and AR container in or out, and switches
 * the Mapbox location component between tilted compass tracking and a free, flat camera.
 * startNavigation saves the camera position that exitMapCamera later restores, and isShowing
 * records whether the navigation panels are up, so each AR switch acts only when it would change
 * that state. When the activity is on the current location, the constructor sorts the route's
 * numbers: a single-kind route only recolors the panel, while a mixed one writes numbers 1 to 6
 * into the route's transportations and startMonitor then steps through them one per call, posting
 * an event for each. The arrival, speed and walk methods repaint the panel.
 */
package sg.cylera.sdkosp.ui.helper.navigaition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.allenliu.library2.eventbus.CommonEvent;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.listener.FinishListener;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraRouteUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKRouteMapActivity;

/**
 * Acts as its own click listener; the constructor registers it only on the recenter card, so
 * onClick sees no other view.
 */
public class CyleraNavigationDetailHelper implements View.OnClickListener {
    private final String WALK_HINT = "Please walk along the\n blue dashed line";
    private static final String DRIVE_HINT = "Please Drive along the \nblue line";

    private CyleraSDKRouteMapActivity context;
    private MapboxMap map;
    /**
     * Length in milliseconds shared by every view animation and camera move here.
     */
    private int duration = 500;
    /**
     * True while the navigation panels are shown. fromNaviToAR acts only when it is true and
     * fromARtoNavi only when it is false, so repeated calls do not replay an animation.
     */
    private boolean isShowing = false;
    private CyleraRoute route;

    /**
     * Set only by startNavigation and read by exitMapCamera, so startNavigation has to run first
     * for the camera to have a position to return to.
     */
    private CameraPosition startCameraPosition;
    private static final String TAG = "CyleraNavigationDetailHelper";
    /**
     * Next transportation slot to receive a route number in setTransportationRouteNumber; reset to
     * 0 before each tagging pass.
     */
    private int lastTransportationIteratorIndex = 0;
    /**
     * Next transportation that startMonitor reads. Unlike the first index, nothing shown resets
     * it, so each transportation is handed out at most once for the lifetime of this helper.
     */
    private int lastTransportationIteratorIndex2 = 0;

    private Drawable backgroundDrawable;
    private Drawable foregroundDrawable;
    private Drawable bearingDrawable;

    /**
     * Route monitoring runs only when the activity is on the current location; otherwise the route
     * numbers are never sorted and the panel keeps its layout colors.
     */
    public CyleraNavigationDetailHelper(CyleraSDKRouteMapActivity context, MapboxMap map, CyleraRoute route) {
        this.context = context;
        this.map = map;
        this.route = route;

        context.binding.linearNavi.cardRecenter.setOnClickListener(this);
        map.getUiSettings().setCompassEnabled(true);
        if (context.isCurrentLocation) {
            initMonitor();
        }
    }

    /**
     * Uses the display density, and the cast truncates. For example, at density 3.0, 500 dp
     * becomes 1500 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void startNavigation() {
        animateUI(true, false);
        // The position is taken before enterMapFollowMode tilts the camera, so exitMapCamera can
        // go back to the view the user had before navigation started.
        startCameraPosition = map.getCameraPosition();
        isShowing = true;
        enterMapFollowMode();
    }

    public void finishNavi() {
        // The hide branch of animateUI ends by calling exitMapFollowMode, so the camera stops
        // tracking and flattens only once the panels have slid away.
        animateUI(false, false);
        setMyLocationViewUI(false);
        isShowing = false;
    }

    private void enterMapFollowMode() {
        // The camera follows both the user's position and the compass bearing, tilted to 60
        // degrees for a perspective view.
        map.getLocationComponent().setCameraMode(CameraMode.TRACKING_COMPASS);
        map.getLocationComponent().setRenderMode(RenderMode.COMPASS);
        map.getLocationComponent().tiltWhileTracking(60f);
    }

    /**
     * Exiting the "Tilting in Navi Mode" of the map
     */
    private void exitMapFollowMode() {
        // NONE stops the camera from tracking the location. The render mode stays COMPASS, so the
        // location marker still shows a bearing.
        map.getLocationComponent().setCameraMode(CameraMode.NONE);
        map.getLocationComponent().setRenderMode(RenderMode.COMPASS);
        // Only tilt is set, so this move flattens the view back to 0 degrees.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .tilt(0)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void fromNaviToAR() {
        if (isShowing) {
            animateUI(false, true);
            setMyLocationViewUI(false);
            // The hide branch of animateUI always fades the title bar back in, so AR mode hides it
            // outright right after starting that animation.
            context.binding.titlebar.setVisibility(View.GONE);
            isShowing = false;
        }
    }




    public void fromARtoNavi() {
        if (!isShowing) {
            // The AR show branch of animateUI ends by hiding the AR container and scene view,
            // restoring the title bar and re-entering follow mode.
            animateUI(true, true);
            setMyLocationViewUI(true);
            isShowing = true;
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Show or hide navigation UI animation
     *
     * @param isNavi
     */
    private void animateUI(boolean isNavi, boolean isAR) {
        // The root is made visible before either branch so the show animation can be seen. The
        // hide branch sets it back to GONE when its animation stops.
        context.binding.linearNavi.getRoot().setVisibility(View.VISIBLE);
        // Heights are read at call time. Before the views have been laid out they are 0, and the
        // matching translations then do not move anything.
        int headerHeight = context.binding.linearHeader.getHeight();
        int footerHeight = context.binding.linearFooter.getHeight();


        int titleBarHeight = context.binding.titlebar.getHeight();

        int instructionHeight = context.binding.linearNavi.linearInstruction.getHeight();
        int bottomHandlerHeight = context.binding.linearNavi.linearBottomHandler.getHeight();

        int mScreenHeight = context.binding.outerContainer.getHeight();
        // Map height is the space left once the AR container is taken out. For example, an outer
        // height of 2000 and an AR height of 1000 give a mapHeight of 1000, so mScreenHeight -
        // mapHeight is the AR height, 1000.
        int mapHeight = mScreenHeight - context.binding.arContainer.getHeight();
        int arFooterHeight = context.binding.arLinearFooter.getHeight();

        Log.d(TAG, "AR HEIGHT: " + context.binding.arContainer.getHeight());
        Log.d(TAG, "COMPUTED: " + dpToPx(context, 500));

        // Show branch: the instruction panel drops in from one panel height above, and the bottom
        // handler rises from one handler height below, both fading in.
        if (isNavi) {
            AnimationBuilder animationBuilder = ViewAnimator
                    .animate(context.binding.linearNavi.linearInstruction)
                    .translationY(-instructionHeight, 0)
                    .alpha(0, 1)
                    .andAnimate(context.binding.linearNavi.linearBottomHandler)
                    .translationY(bottomHandlerHeight, 0)
                    .alpha(0, 1);
            // The header moves up by its own height plus the title bar's, so it clears the area
            // the title bar covered as well.
            if (!isAR) {
                animationBuilder
                        .andAnimate(context.binding.titlebar)
                        .translationY(0, -titleBarHeight)
                        .alpha(1, 0)
                        .andAnimate(context.binding.linearHeader)
                        .translationY(0, -(headerHeight + titleBarHeight))
                        .alpha(1, 0)
                        .andAnimate(context.binding.linearFooter)
                        .translationY(0, footerHeight)
                        .alpha(1, 0);
            } else {
                // The AR footer is made visible so its slide down and fade out can be seen. The
                // map slides back from AR height to 0, while the AR container moves up by the same
                // amount, out of view.
                context.binding.arLinearFooter.setVisibility(View.VISIBLE);
                animationBuilder
                        .andAnimate(context.binding.arLinearFooter)
                        .translationY(0, arFooterHeight)
                        .alpha(1, 0)
                        .andAnimate(context.binding.mapView)
                        .translationY(mScreenHeight - mapHeight, 0)
                        .andAnimate(context.binding.arContainer)
                        .translationY(0, mapHeight - mScreenHeight)
                        .onStop(() -> {
                            context.binding.arContainer.setVisibility(View.GONE);
                            context.binding.arSceneView.setVisibility(View.GONE);
                            context.binding.titlebar.setVisibility(View.VISIBLE);
                            enterMapFollowMode();
                        });
            }

            // Every view added to the builder shares this interpolator and duration and starts
            // together.
            animationBuilder
                    .interpolator(new AccelerateInterpolator())
                    .duration(duration)
                    .start();
        } else {
            // Hide branch: the title bar returns from above as the instruction panel and bottom
            // handler leave by the same distances they entered with.
            AnimationBuilder animationBuilder = ViewAnimator
                    .animate(context.binding.titlebar)
                    .translationY(-titleBarHeight, 0)
                    .alpha(0, 1)
                    .andAnimate(context.binding.linearNavi.linearInstruction)
                    .translationY(0, -instructionHeight)
                    .alpha(1, 0)
                    .andAnimate(context.binding.linearNavi.linearBottomHandler)
                    .translationY(0, bottomHandlerHeight)
                    .alpha(1, 0);
            if (!isAR) {
                animationBuilder
                        .andAnimate(context.binding.linearFooter)
                        .translationY(footerHeight, 0)
                        .alpha(0, 1)
                        .andAnimate(context.binding.linearHeader)
                        .translationY(-(headerHeight + titleBarHeight), 0)
                        .alpha(0, 1);
            } else {
                // Reverse of the AR show case. With the 2000/1000 example, the map moves down 0 to
                // 1000 while the AR container moves from -1000 to 0, into view above it.
                context.binding.arLinearFooter.setVisibility(View.VISIBLE);
                animationBuilder
                        .andAnimate(context.binding.arLinearFooter)
                        .translationY(arFooterHeight, 0)
                        .alpha(0, 1)
                        .andAnimate(context.binding.mapView)
                        .translationY(0, mScreenHeight - mapHeight)
                        .andAnimate(context.binding.arContainer)
                        .translationY(mapHeight - mScreenHeight, 0);
            }
            animationBuilder
                    .interpolator(new AccelerateInterpolator())
                    .onStop(() -> {
                        // isNavi is always false in this branch, so the checks below depend only
                        // on isAR.
                        context.binding.linearNavi.getRoot().setVisibility(View.GONE);
                        if (!isNavi && isAR) {
                            // After the map has slid down by the AR height, its layout height is
                            // cut to mapHeight. With the example numbers it sits 1000 down and is
                            // 1000 tall.
                            ViewGroup.LayoutParams params = context.binding.mapView.getLayoutParams();
                            params.height = mapHeight;
                            context.binding.mapView.setLayoutParams(params);
                        }
                        if (!isNavi && !isAR) {
                            exitMapFollowMode();
                        } else {
                            enterMapFollowMode();
                        }
                    })
                    .duration(duration)
                    .start();
        }
    }

    /**
     * Uses a fixed 500 dp for the AR area instead of measuring the AR container. It leaves the
     * navigation panels and isShowing untouched and hides the title bar at once. For example, at
     * density 3.0 with an outer height of 2400, the map moves down 1500 px and mapHeight becomes
     * 900.
     */
    public void startARNavigation() {
        int titleBarHeight = context.binding.titlebar.getHeight();
        int headerHeight = context.binding.linearHeader.getHeight();
        int footerHeight = context.binding.linearFooter.getHeight();

        int arFooterHeight = context.binding.arLinearFooter.getHeight();
        int mScreenHeight = context.binding.outerContainer.getHeight();
        int mapHeight = mScreenHeight - dpToPx(context, 500);

        context.binding.arLinearFooter.setVisibility(View.VISIBLE);

        context.binding.titlebar.setVisibility(View.GONE);

        ViewAnimator
                .animate(context.binding.linearHeader)
                .translationY(0, -(headerHeight + titleBarHeight))
                .alpha(1, 0)
                .andAnimate(context.binding.linearFooter)
                .translationY(0, footerHeight)
                .alpha(1, 0)
                .andAnimate(context.binding.arLinearFooter)
                .translationY(arFooterHeight, 0)
                .alpha(0, 1)
                .andAnimate(context.binding.mapView)
                .translationY(0, mScreenHeight - mapHeight)
                .andAnimate(context.binding.arContainer)
                .translationY(mapHeight - mScreenHeight, 0)
                .onStop(() -> {
                    ViewGroup.LayoutParams params = context.binding.mapView.getLayoutParams();
                    params.height = mapHeight;
                    context.binding.mapView.setLayoutParams(params);
                    // Posting runs follow mode as a later message on the map view's queue, after
                    // the height change has been requested, not inside the animation's stop
                    // callback.
                    context.binding.mapView.post(new Runnable() {
                        @Override
                        public void run() {
                            enterMapFollowMode();
                        }
                    });
                })
        .duration(duration)
        .start();
    }

    private void setMyLocationViewUI(boolean isNavi) {

    }

    /**
     * Exit Map Camera
     *
     * @param finishListener
     */
    public void exitMapCamera(final FinishListener finishListener) {
        map.setPadding(0, 0, 0, 0);
        map.getUiSettings().setCompassEnabled(true);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(startCameraPosition), duration, new MapboxMap.CancelableCallback() {
            @Override
            public void onCancel() {
                if (finishListener != null) {
                    finishListener.finsh();
                }
            }

            @Override
            public void onFinish() {
                if (finishListener != null) {
                    finishListener.finsh();
                }
            }
        });
    }

    /**
     * Move the camera to the location of the current location
     *
     * @param cameraFollowMode Whether to enter the map follow mode once the camera has moved
     */
    public void moveToLocationCenter(boolean cameraFollowMode) {
        // Without a last known location the call does nothing, and the camera mode is left as it
        // was.
        if (map.getLocationComponent().getLastKnownLocation() != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(map.getLocationComponent().getLastKnownLocation().getLatitude(), map.getLocationComponent().getLastKnownLocation().getLongitude()))
                    .zoom(17.9)
                    .build();
            // Zoom 17.9 gives a close street view. A cancelled move leaves the camera mode
            // unchanged, because onCancel is empty.
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), duration, new MapboxMap.CancelableCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    // Follow mode sets compass tracking. Without it, this toggles the camera mode:
                    // NONE becomes compass tracking and any other mode becomes NONE.
                    if (cameraFollowMode) {
                        enterMapFollowMode();
                    } else if (map.getLocationComponent().getCameraMode() == CameraMode.NONE) {
                        map.getLocationComponent().setCameraMode(CameraMode.TRACKING_COMPASS);
                    } else {
                        map.getLocationComponent().setCameraMode(CameraMode.NONE);
                    }
                }
            });
        }
    }

    /**
     * Start initializing Monitor
     */
    private void initMonitor() {
        // The classification is done against the first route number only, and -1 marks that
        // nothing has been read yet.
        lastTransportationIteratorIndex = 0;
        List<Integer> routeNumbers = CyleraRouteUtil.getRouteNumbers(route);
        int lastRouteNumbers = -1;
        boolean isPureRoute = true;
        // Worked cases: [7, 7, 0] stays pure, because the 0 follows a first 7; [0, 7] becomes
        // mixed when the 7 differs; [1, 0] becomes mixed, because 0 after 1 is not exempt.
        for (Integer routeNumber : routeNumbers) {
            if (lastRouteNumbers == -1) {
                lastRouteNumbers = routeNumber;
            }

            // Only a later number that differs from the first clears isPureRoute. A 0 (walking)
            // does so only after a first number other than 7, so a drive that ends on foot stays
            // pure while a ride followed by a walk is mixed.
            if (lastRouteNumbers != routeNumber && (routeNumber != 0 || lastRouteNumbers != 7)) {
                isPureRoute = false;
            }
        }

        // A pure route with number 0 gets the green panel, and one with number 7 gets the blue
        // panel with DRIVE_HINT and the car icon. Any other pure number leaves the panel unchanged.
        if (isPureRoute) {
            int routeNumber = routeNumbers.get(0);
            if (routeNumber == 0) {
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_mid_green));
            } else if (routeNumber == 7) {
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_peacock_blue));
                context.binding.linearNavi.tvAlert.setText(DRIVE_HINT);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.car_copy);
            }
        } else {
            // Only mixed routes get per-transportation monitoring; a pure route never calls
            // startMonitor from here.
            monitorUserLocation();
        }
        // Event 59 is sent for pure and mixed routes alike, carrying the activity's end place as a
        // LatLng.
        CommonEvent commomEvent = new CommonEvent();
        commomEvent.setSuccessful(true);
        commomEvent.setEventType(59);
        commomEvent.setData(new LatLng(context.endPlace.lat, context.endPlace.lng));
        CyleraEventBusUtil.sendEvent(commomEvent);
    }

    /**
     * Tagging has to come first, because startMonitor reads the routeNumbers it writes into each
     * transportation.
     */
    private void monitorUserLocation() {
        iteratorTransportationRouteNumber();
        startMonitor();
    }

    /**
     * Only numbers 1 to 6 are written, in list order, to consecutive transportations; 0, 7 and any
     * other number are skipped. For example, [0, 1, 0, 4] sets transportation 0 to 1 and
     * transportation 1 to 4.
     */
    private void iteratorTransportationRouteNumber() {
        lastTransportationIteratorIndex = 0;
        List<Integer> routeNumbers = CyleraRouteUtil.getRouteNumbers(route);
        for (Integer routeNumber : routeNumbers) {
            switch (routeNumber) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    setTransportationRouteNumber(routeNumber);
                    break;
            }
        }
    }

    private void setTransportationRouteNumber(int routeNumber) {
        if (route.meta.transportations != null) {
            // If there are more numbers from 1 to 6 than transportations, get throws. The
            // exception is printed, the index does not advance, and the extra numbers are dropped.
            try {
                CyleraRoute.MetaBean.TransportationsBean transportation = route.meta.transportations.get(lastTransportationIteratorIndex);
                transportation.routeNumbers = routeNumber;
                route.meta.transportations.set(lastTransportationIteratorIndex, transportation);
                lastTransportationIteratorIndex++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call takes the next transportation. Once the list is null or used up, it posts event 76
     * instead.
     */
    public void startMonitor() {
        if (route.meta.transportations == null ||
                lastTransportationIteratorIndex2 >= route.meta.transportations.size()) {
            cancelTransportBean();
            return;
        }
        CyleraRoute.MetaBean.TransportationsBean transportationsBean = route.meta.transportations.get(lastTransportationIteratorIndex2);
        lastTransportationIteratorIndex2++;

        // A transportation left at 0 by the tagging pass also ends in event 76, but the index has
        // already moved past it, so the next call goes on to the following one. Otherwise event 60
        // carries the transportation itself.
        if (transportationsBean.routeNumbers == 0) {
            cancelTransportBean();
        } else {
            CommonEvent commomEvent = new CommonEvent();
            commomEvent.setEventType(60);
            commomEvent.setSuccessful(true);
            commomEvent.setData(transportationsBean);
            CyleraEventBusUtil.sendEvent(commomEvent);
        }
    }

    public void arrivaingStart(CyleraRoute.MetaBean.TransportationsBean transportationsBean) {
        // Numbers 1 to 6 each set their own color, boarding text with the start stop name, and
        // icon. Any other number leaves the panel as it was.
        switch (transportationsBean.routeNumbers) {
            case 1:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_shuttle));
                context.binding.linearNavi.tvAlert.setText("Get on BusA at\n" + transportationsBean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 2:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_sun_flower));
                context.binding.linearNavi.tvAlert.setText("Get on BusB at\n" + transportationsBean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 3:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_dark_red));
                context.binding.linearNavi.tvAlert.setText("Get on Bus123 at\n" + transportationsBean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 4:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_purple));
                context.binding.linearNavi.tvAlert.setText("Get on Express at\n" + transportationsBean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.train);
                break;
            case 5:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_tint_red));
                context.binding.linearNavi.tvAlert.setText("Get on Tram at\n" + transportationsBean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.tram);
                break;
            case 6:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_darkish_green));
                context.binding.linearNavi.tvAlert.setText("Get on Cable at\n" + transportationsBean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.icons_8_cable_car);
                break;
        }
    }

    public void arrivaingEnd(CyleraRoute.MetaBean.TransportationsBean transportationsBean) {
        // Uses the same color and icon mapping as arrivaingStart, but shows the end stop name, so
        // the two switches must be changed together.
        switch (transportationsBean.routeNumbers) {
            case 1:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_shuttle));
                context.binding.linearNavi.tvAlert.setText("Getting off BusA at\n" + transportationsBean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 2:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_sun_flower));
                context.binding.linearNavi.tvAlert.setText("Getting off BusB at\n" + transportationsBean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 3:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_dark_red));
                context.binding.linearNavi.tvAlert.setText("Getting off Bus123 at\n" + transportationsBean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 4:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_purple));
                context.binding.linearNavi.tvAlert.setText("Getting off Express at\n" + transportationsBean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.train);
                break;
            case 5:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_tint_red));
                context.binding.linearNavi.tvAlert.setText("Getting off Tram at\n" + transportationsBean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.tram);
                break;
            case 6:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_darkish_green));
                context.binding.linearNavi.tvAlert.setText("Getting off Cable at\n" + transportationsBean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.icons_8_cable_car);
                break;
        }
    }

    public void eventSpeed(CyleraRoute.MetaBean.TransportationsBean transportationsBean) {
        // Only the text changes; the panel color and icon stay as the last arrival call left them.
        context.binding.linearNavi.tvAlert.setText("Please sit or stand\nproperly");
    }

    public void showWalkUI() {
        // Only the background becomes green; the alert text and icon are left as they were.
        context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_mid_green));
    }

    private void cancelTransportBean() {
        CommonEvent commomEvent = new CommonEvent();
        commomEvent.setSuccessful(true);
        commomEvent.setEventType(76);
        // Event 76 is posted straight to the default EventBus rather than through
        // CyleraEventBusUtil.
        EventBus.getDefault().post(commomEvent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_recenter) {
            // Recentring with true always ends in tilted compass tracking rather than toggling the
            // camera mode.
            moveToLocationCenter(true);
        }
    }

    public void onDestroy() {
        // Sends event 69 through CyleraEventBusUtil when the screen is torn down.
        CyleraEventBusUtil.sendEvent(69);
    }
}
