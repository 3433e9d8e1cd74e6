/*
 * Drives the turn-by-turn panel of the AR route screen. startNavigation slides the header, title
 * bar and footer away and slides the instruction and bottom-handler bars in. It also saves the
 * camera and puts the location component into GPS tracking; finishNavi reverses the slide and
 * animates back to the saved camera. When the route starts from the current location, the
 * constructor checks the route's segment numbers: a route that is all 0 (walk hint) or all 7
 * (drive hint) gets a fixed text. Otherwise transit numbers are copied into the route's
 * transportation beans, and startMonitor posts them one leg per call.
 */
package sg.cylera.sdkosp.ui.helper.navigaition;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.allenliu.library2.eventbus.CommonEvent;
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
import sg.cylera.sdkosp.tool.EventBusHelper;
import sg.cylera.sdkosp.tool.RouteUtils;
import sg.cylera.sdkosp.ui.activity.ar.ArRouteMapActivity;

public class ArNavigationDetailHelper implements View.OnClickListener {

    private ArRouteMapActivity context;
    private MapboxMap map;
    private CameraPosition startCameraPosition;
    /**
     * Milliseconds used by every animation here: the panel slides in animateUI and the camera
     * moves in exitMapCamera and moveToLocationCenter.
     */
    private int duration = 1000;
    /**
     * True between startNavigation and finishNavi, and read through isShowing() to tell whether
     * the navigation panel is up.
     */
    private boolean isShowing = false;
    private Drawable backgroundDrawable;
    private Drawable bearingDrawable;
    private Drawable foregroundDrawable;
    /**
     * Its meta.transportations beans are rewritten in place by setTransportationRouteNumber and
     * then read leg by leg by startMonitor.
     */
    private CyleraRoute route;
    /**
     * Texts shown in tvAlert when the whole route is one driving (7) or walking (0) mode;
     * WALK_HINT is also reused by showWalkUI.
     */
    private static final String DRIVE_HINT = "Please Drive along the \nblue line";
    private final String WALK_HINT = "Please walk along the\n blue dashed line";

    /**
     * The activity's binding must already be inflated, because this helper is attached at once as
     * click listener to the recenter and exit cards. Monitoring starts here only when
     * startFromCurrentLocation is set; otherwise no event is posted and the instruction bar keeps
     * its layout defaults.
     */
    public ArNavigationDetailHelper(ArRouteMapActivity context, MapboxMap map, CyleraRoute route) {
        this.context = context;
        this.map = map;
        this.route = route;
        context.binding.linearNavi.cardRecenter.setOnClickListener(this);
        context.binding.linearNavi.cardExit.setOnClickListener(this);
        map.getUiSettings().setCompassEnabled(true);
        if (context.startFromCurrentLocation) {
            initMonitor();
        }

    }

    /**
     * Records the camera before tracking takes over, because finishNavi animates back to
     * startCameraPosition; this call must therefore come before finishNavi. The compass overlay is
     * switched off while the location component renders in COMPASS mode.
     */
    public void startNavigation() {
        animateUI(true);
        startCameraPosition = map.getCameraPosition();
        isShowing = true;
        map.getUiSettings().setCompassEnabled(false);
        map.getLocationComponent().setCameraMode(CameraMode.TRACKING_GPS);
        map.getLocationComponent().setRenderMode(RenderMode.COMPASS);
    }

    /**
     * Undoes startNavigation: the panel slides out, the camera animates back to the saved position
     * and the compass returns. The camera mode ends as NONE, replacing the TRACKING mode that
     * exitMapCamera set just before.
     */
    public void finishNavi() {
        animateUI(false);
        setMyLocationViewUI(false);
        exitMapCamera(null);
        isShowing = false;
        map.getUiSettings().setCompassEnabled(true);
        map.getLocationComponent().setCameraMode(CameraMode.NONE);
        map.getLocationComponent().setRenderMode(RenderMode.COMPASS);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Slides each bar by its own measured height, read once at call time. Example with isNavi true
     * and header 120, title bar 56 and footer 200 px: the header moves from 0 to -176, the title
     * bar to -56 and the footer to +200 while fading out. Meanwhile the instruction bar drops from
     * minus its height to 0. The false branch plays the same tracks backwards.
     */
    private void animateUI(boolean isNavi) {
        // Made visible before measuring so the instruction and bottom bars can be seen sliding in;
        // the hide branch only sets it GONE from onStop.
        context.binding.linearNavi.getRoot().setVisibility(View.VISIBLE);
        int headHeight = context.binding.linearHeader.getHeight();
        int footHeight = context.binding.linearFooter.getHeight();
        int titlebarHeight = context.binding.titlebar.getHeight();
        int instructionHeight = context.binding.linearNavi.linearInstruction.getHeight();
        int bottomHandlerHeight = context.binding.linearNavi.linearBottomHandler.getHeight();
        if (isNavi) {
            ViewAnimator.animate(context.binding.linearHeader)
                    .translationY(0, -(headHeight + titlebarHeight)).alpha(1, 0)
                    .andAnimate(context.binding.titlebar)
                    .translationY(0, -(titlebarHeight))
                    .alpha(1, 0)
                    .andAnimate(context.binding.linearFooter)
                    .translationY(0, footHeight).alpha(1, 0)

                    .andAnimate(context.binding.linearNavi.linearInstruction)
                    .translationY(-(instructionHeight), 0).alpha(0, 1)

                    .andAnimate(context.binding.linearNavi.linearBottomHandler)
                    .translationY(bottomHandlerHeight, 0).alpha(0, 1)

                    .interpolator(new LinearInterpolator())
                    .duration(duration)
                    .start();
        } else {
            ViewAnimator.animate(context.binding.linearHeader)
                    .translationY(-(headHeight + titlebarHeight), 0).alpha(0, 1)
                    .andAnimate(context.binding.titlebar)
                    .translationY(-titlebarHeight, 0).alpha(0, 1)
                    .andAnimate(context.binding.linearFooter)
                    .translationY(footHeight, 0).alpha(0, 1)

                    .andAnimate(context.binding.linearNavi.linearInstruction)
                    .translationY(0, -instructionHeight).alpha(1, 0)

                    .andAnimate(context.binding.linearNavi.linearBottomHandler)
                    .translationY(0, bottomHandlerHeight).alpha(1, 0)

                    .interpolator(new LinearInterpolator())
                    .onStop(() -> {
                        // Waiting for the animation's end lets the bars be seen sliding out before
                        // the navigation layout is removed from layout.
                        context.binding.linearNavi.getRoot().setVisibility(View.GONE);
                    })
                    .duration(duration)
                    .start();
        }
    }

    private void setMyLocationViewUI(boolean isNavi) {
    }

    /**
     * Clears the map padding and animates back to startCameraPosition over duration ms. A given
     * listener is called on both finish and cancel, so the caller hears back once the camera stops
     * either way.
     */
    private void exitMapCamera(FinishListener finishListener) {
        map.setPadding(0, 0, 0, 0);
        map.getLocationComponent().setCameraMode(CameraMode.TRACKING);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(startCameraPosition), duration, new MapboxMap.CancelableCallback() {
            @Override
            public void onCancel() {
                if (finishListener != null)
                    finishListener.finsh();
            }

            @Override
            public void onFinish() {
                if (finishListener != null)
                    finishListener.finsh();
            }
        });
    }

    /**
     * Acts only when the location component has a last known location; without one nothing moves
     * and finishListener is never called. Example: a fix at 10.0, 20.0 gives a camera centred
     * there at zoom 17, tilted 60 degrees.
     */
    private void moveToLocationCenter(FinishListener finishListener) {
        if (map.getLocationComponent().getLastKnownLocation() != null) {
            CameraPosition position = new CameraPosition.Builder()
                    .target(new LatLng(
                            map.getLocationComponent().getLastKnownLocation().getLatitude(),
                            map.getLocationComponent().getLastKnownLocation().getLongitude()
                    ))
                    .tilt(60)
                    .zoom(17)
                    .build();
            map.animateCamera(CameraUpdateFactory
                    .newCameraPosition(position), duration, new MapboxMap.CancelableCallback() {
                @Override
                public void onCancel() {
                    if (finishListener != null) {
                        finishListener.finsh();
                    }
                }

                @Override
                public void onFinish() {
                    // Tracking resumes only after the move completes; a cancelled move leaves the
                    // camera mode as it was.
                    map.getLocationComponent().setCameraMode(CameraMode.TRACKING);
                    map.getLocationComponent().setRenderMode(RenderMode.COMPASS);
                    if (finishListener != null) {
                        finishListener.finsh();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Ids other than the exit and recenter cards are ignored.
        int id = view.getId();
        if (id == R.id.card_exit) {
            finishNavi();
        } else if (id == R.id.card_recenter) {
            moveToLocationCenter(null);
        }
    }

    /**
     * Write cursor into route.meta.transportations used while route numbers are copied into the
     * beans; reset to 0 before each pass.
     */
    private int lastTransportationIteratorIndex = 0;

    /**
     * 开始监听用户当前的状态
     */
    private void initMonitor() {
        lastTransportationIteratorIndex = 0;
        List<Integer> list = RouteUtils.getRouteNumbers(route);
        boolean canSimple = true;
        int type = -1;
        // canSimple stays true only when every number equals the first one, or is 0 after a first
        // 7. Any other number sends the route through per-leg monitoring.
        for (Integer integer : list) {
            if (type == -1) type = integer;
            if (type != integer && (integer != 0 || type != 7))
                canSimple = false;
        }
        // Example: numbers [7, 0, 7] keep canSimple true and show the drive hint, while [0, 7]
        // clear it because 7 differs from the first number 0. A simple route whose first number is
        // neither 0 nor 7, such as [3, 3], changes no text and starts no monitoring.
        if (canSimple) {
            int integer = list.get(0);
            if (integer == 0) {
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_azure));
                context.binding.linearNavi.tvAlert.setText(WALK_HINT);
            } else if (integer == 7) {
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_peacock_blue));
                context.binding.linearNavi.tvAlert.setText(DRIVE_HINT);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.car_copy);
            }
        } else {
            monitorUserLocation();
        }
        // Posted whichever branch ran, carrying the activity's destinationPlace coordinates as an
        // event of type 59.
        CommonEvent<LatLng> event = new CommonEvent<>();
        event.setSuccessful(true);
        event.setEventType(59);
        event.setData(new LatLng(context.destinationPlace.lat, context.destinationPlace.lng));
        EventBusHelper.post(event);
    }

    /**
     * 将路线的序号拆分出来
     */
    private void monitorUserLocation() {
        // Order matters: the transit numbers must be written into the beans before startMonitor
        // reads bean.routeNumbers.
        iteratorTransportationRouteNumber();
        startMonitor();
    }

    /**
     * Copies each transit number from 1 to 6 into successive transportation beans and skips all
     * other numbers. Example: numbers [0, 3, 0, 5] set bean 0 to 3 and bean 1 to 5; beans after
     * those keep whatever routeNumbers they already had.
     */
    private void iteratorTransportationRouteNumber() {
        lastTransportationIteratorIndex = 0;
        List<Integer> list = RouteUtils.getRouteNumbers(route);
        for (Integer integer : list) {
            switch (integer) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    setTransportationRouteNumber(integer);
                    break;
            }
        }
    }

    /**
     * Writes value into the bean at the cursor, then advances the cursor. If the list is shorter
     * than the number of transit segments, get throws and the exception is printed. The cursor
     * then stays where it is, so each later write throws the same way.
     */
    private void setTransportationRouteNumber(int value) {
        if (route.meta.transportations != null) {
            try {
                CyleraRoute.MetaBean.TransportationsBean bean = route.meta.transportations.get(lastTransportationIteratorIndex);
                bean.routeNumbers = value;
                route.meta.transportations.set(lastTransportationIteratorIndex, bean);
                lastTransportationIteratorIndex++;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Read cursor for startMonitor, kept apart from the write cursor; it is set only here, so each
     * leg is handed out once per helper instance.
     */
    private int lastTransportationIteratorIndex2 = 0;

    /**
     * Each call handles the next leg. A bean with routeNumbers 0, the end of the list or a missing
     * list leads to cancelTransportBean; any other bean is posted as a type 60 event carrying it.
     * The cursor advances even past a 0 bean, so the next call moves on.
     */
    public void startMonitor() {
        if (route.meta.transportations != null) {
            if (lastTransportationIteratorIndex2 < route.meta.transportations.size()) {
                CyleraRoute.MetaBean.TransportationsBean bean =
                        route.meta.transportations.get(lastTransportationIteratorIndex2);
                lastTransportationIteratorIndex2++;
                if (bean.routeNumbers == 0) {
                    cancelTransportBean();
                } else {
                    CommonEvent<CyleraRoute.MetaBean.TransportationsBean> event = new CommonEvent<>();
                    event.setEventType(60);
                    event.setSuccessful(true);
                    event.setData(bean);
                    EventBusHelper.post(event);
                }
            } else {
                cancelTransportBean();
            }
        } else {
            cancelTransportBean();
        }
    }

    /**
     * Repaints the instruction bar for boarding a leg. Colour, icon and the text naming
     * start_stop_name are chosen by routeNumbers: bus icon for 1 to 3, train for 4, tram for 5 and
     * cable car for 6. Any other value leaves the bar unchanged.
     */
    public void arrivaingStart(CyleraRoute.MetaBean.TransportationsBean bean) {
        switch (bean.routeNumbers) {
            case 1:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_shuttle));
                context.binding.linearNavi.tvAlert.setText("Get on BusA at\n" + bean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 2:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_sun_flower));
                context.binding.linearNavi.tvAlert.setText("Get on BusB at\n" + bean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 3:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_dark_red));
                context.binding.linearNavi.tvAlert.setText("Get on Bus123 at\n" + bean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 4:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_purple));
                context.binding.linearNavi.tvAlert.setText("Get on Express at\n" + bean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.train);
                break;
            case 5:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_tint_red));
                context.binding.linearNavi.tvAlert.setText("Get on Tram at\n" + bean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.tram);
                break;
            case 6:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_darkish_green));
                context.binding.linearNavi.tvAlert.setText("Get on Cable at\n" + bean.start_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.icons_8_cable_car);
                break;
        }
    }

    /**
     * Mirrors arrivaingStart for leaving a leg, with the same colour and icon per number but
     * end_stop_name in the text.
     */
    public void arrivaingEnd(CyleraRoute.MetaBean.TransportationsBean bean) {
        switch (bean.routeNumbers) {
            case 1:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_shuttle));
                context.binding.linearNavi.tvAlert.setText("Getting off BusA at\n" + bean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 2:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_sun_flower));
                context.binding.linearNavi.tvAlert.setText("Getting off BusB at\n" + bean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 3:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_dark_red));
                context.binding.linearNavi.tvAlert.setText("Getting off Bus123 at\n" + bean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.bus);
                break;
            case 4:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_purple));
                context.binding.linearNavi.tvAlert.setText("Getting off Express at\n" + bean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.train);

                break;
            case 5:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_tint_red));
                context.binding.linearNavi.tvAlert.setText("Getting off Tram at\n" + bean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.tram);

                break;
            case 6:
                context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_darkish_green));
                context.binding.linearNavi.tvAlert.setText("Getting off Cable at\n" + bean.end_stop_name);
                context.binding.linearNavi.ivAlert.setImageResource(R.drawable.icons_8_cable_car);

                break;
        }
    }

    /**
     * Changes only the text; the bar's colour and icon stay as the last leg set them.
     */
    public void eventSpeed(CyleraRoute.MetaBean.TransportationsBean bean) {
        context.binding.linearNavi.tvAlert.setText("Please sit or stand\nproperly");
    }

    /**
     * Restores the walking colour and hint text; the icon is not touched.
     */
    public void showWalkUI() {
        context.binding.linearNavi.linearInstruction.setBackgroundColor(ContextCompat.getColor(context, R.color.cylera_azure));
        context.binding.linearNavi.tvAlert.setText(WALK_HINT);
    }

    /**
     * Posted through EventBus.getDefault() directly as a type 76 event with no data attached.
     */
    private void cancelTransportBean() {
        CommonEvent event = new CommonEvent();
        event.setSuccessful(true);
        event.setEventType(76);
        EventBus.getDefault().post(event);
    }

    /**
     * Only posts a type 69 event through EventBusHelper; camera and panel state are left as they
     * are.
     */
    public void onDestroy() {
        EventBusHelper.postEventType(69);
    }

}
