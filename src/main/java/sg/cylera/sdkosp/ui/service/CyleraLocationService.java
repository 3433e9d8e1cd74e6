/*
 * Runs a foreground service that, once location permission is granted, starts
 * CyleraReportLocatonService and takes location fixes every 5 s, then drives trip monitoring from
 * each fix. Other components steer it through successful CommonEvents on EventBus: next place to
 * visit (56/68), transport leg (60/76), navigation end point (59) and cancel (69). Each fix runs,
 * in order, transport-stop monitoring, end-point arrival, next-place visit marking and a
 * camera-update event (70). Transport monitoring is a WAIT → START → END → WAIT state machine
 * built on 50 m geofences, a speed estimate from consecutive fixes, and 30 s or 60 s
 * CountDownTimers that only set flags, which later fixes act on. The latest fix and its time are
 * exposed through static fields.
 */
package sg.cylera.sdkosp.ui.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.CyleraRoute;
import sg.cylera.sdkosp.sdk.model.TodayPlan;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraPermissionUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;

public class CyleraLocationService extends Service {
    private final long PAUSE_TIME = 60 * 1000;
    /**
     * Values for currentMonitorMode; judgeTransportation acts only on START, END and WAIT, and the
     * service begins in WAIT.
     */
    private final int MONITOR_START = 1;
    private final int MONITOR_END = 2;
    private final int MONITOR_WAIT = 3;
    private final int MONITOR_HANG = 4;

    /**
     * Values for nextPlaceMode. ENTER waits for the fix to come within the geofence of nextPlace;
     * LEAVE waits for it to stay outside for 60 s.
     */
    private final int NEXT_PLACE_ENTER = 1;
    private final int NEXT_PLACE_LEAVE = 2;

    private boolean isRunning = true;
    private LocationEngine locationEngine;
    private LocationEngineCallback<LocationEngineResult> locationCallback;
    private Handler handler;

    /**
     * Set by event 56 and cleared by event 68 or once the departure from the place has been
     * marked.
     */
    private CyleraPlace nextPlace;
    /**
     * Set by event 59 and cleared on arrival within 10 m or by event 69.
     */
    private LatLng endPointLatLng;
    /**
     * The leg whose start and end stops are monitored; set by event 60 and cleared by events 76
     * and 69. It is also attached to the stop events 61, 62 and 63.
     */
    private CyleraRoute.MetaBean.TransportationsBean transportationsBean;
    private CyleraRoute.MetaBean.TransportationsBean tempNextTransportationBean;

    private int currentMonitorMode = MONITOR_WAIT;

    /**
     * Static so other classes can read the latest fix; it stays null until the first successful
     * location result.
     */
    public static Location currentLocation;
    public static long currentLocationTime;

    /**
     * The previous fix for getSpeed. It is overwritten in WAIT mode, in monitorStartStop, and on
     * the non-arrival path of monitorEndStop.
     */
    private LatLng lastLatLng;
    private long lastTime;

    /**
     * Radius in metres for start stop, end stop and next place; the navigation end point uses a
     * fixed 10 m instead.
     */
    private long geofenceMeter = 50;
    /**
     * Becomes true when oneMinuteTimer finishes, which happens after 30 s of fixes below 5 km/h.
     */
    private boolean isOneMinute = false;
    /**
     * Becomes true when standProperlyTimer finishes after 30 s of fixes above 10 km/h.
     */
    private boolean isStandProperly = false;

    private CountDownTimer oneMinuteTimer;
    private CountDownTimer standProperlyTimer;

    /**
     * Becomes true when nextPlaceLeaveTimer finishes after 60 s outside the next place's geofence.
     */
    private boolean isLeave = false;
    private CountDownTimer nextPlaceLeaveTimer;

    private int nextPlaceMode = NEXT_PLACE_ENTER;

    private static final String CHANNEL_ID = "com.sdkosp.notification.channel.locationService";

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Created in onCreate on the main thread, so the permission polling runs on the main
        // looper. onDestroy clears its pending callbacks.
        handler = new Handler();
        pollingRequestPermission();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The ongoing notification is posted on every start command, not only on the first.
        startForeground();
        return super.onStartCommand(intent, flags, startId);
    }

    private void pollingRequestPermission() {
        // With permission granted, the report service and location updates start once. Without it
        // the check is repeated every 20 s until permission appears or the service is destroyed.
        if (CyleraPermissionUtil.haveLocationPermission(this)) {
            try {
                // startService can throw when the app may not start background services, so the
                // failure is logged and location tracking still begins.
                startService(new Intent(getBaseContext(), CyleraReportLocatonService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            getLocation();
        } else {
            handler.postDelayed(() -> pollingRequestPermission(), 20000);
        }
    }

    @SuppressLint("MissingPermission")
    protected void getLocation() {
        if (CyleraPermissionUtil.haveLocationPermission(this)) {

            // The request interval is 5000 ms, and the callback is kept in a field so
            // removeLocationEngine can unregister the same instance.
            locationEngine = LocationEngineProvider.getBestLocationEngine(this);
            locationEngine.requestLocationUpdates(
                    new LocationEngineRequest.
                            Builder(5000).
                            build(), locationCallback = new LocationEngineCallback<LocationEngineResult>() {
                @Override
                public void onSuccess(LocationEngineResult result) {
                    // The fix and its time are stored first so every check below works on the same
                    // fix.
                    currentLocation = result.getLastLocation();
                    currentLocationTime = System.currentTimeMillis();

                    judgeTransportation();
                    judgeWhetherArrivingEndPoint();
                    verifyWhetherUpdateNextPlace();
                    sendEventUpdateNaviCamera();
                    LogUtils.e("getLocation:" + currentLocation.toString());
                }

                @Override
                public void onFailure(@NonNull Exception exception) {

                }
            }, null);
        }
    }

    private void judgeTransportation() {
        boolean isArrivalStart;
        // In START and END only stop distances are checked, and nothing happens while no leg is
        // set. In WAIT, speed is measured first because the last fix is overwritten right after.
        if (currentMonitorMode == MONITOR_START) {
            if (transportationsBean != null)
                monitorStartStop();

        } else if (currentMonitorMode == MONITOR_END) {
            if (transportationsBean != null) {
                monitorEndStop();
            }
        } else if (currentMonitorMode == MONITOR_WAIT) {
            double speed = getSpeed();
            lastLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            lastTime = currentLocationTime;
            if (transportationsBean != null) {
                // If the fix is already within 50 m of the start stop, monitorStartStop has moved
                // to END, so the slow-speed timer is reset and the speed check is skipped.
                isArrivalStart = monitorStartStop();
                if (isArrivalStart) {
                    isOneMinute = false;
                    if (oneMinuteTimer != null)
                        oneMinuteTimer.cancel();
                    oneMinuteTimer = null;
                    return;
                }
            }

            // Below 5 km/h the first slow fix starts the 30 s timer, and the first slow fix after
            // it finishes switches to START and posts event 75. With fixes every 5 s and slow from
            // t=0, the timer ends at t=30 and the switch happens on the fix after that. Once the
            // timer has finished, a fast fix no longer clears isOneMinute.
            if (speed < 5) {
                if (oneMinuteTimer == null && !isOneMinute) {
                    startOneMinuteTimer();
                }
                if (isOneMinute) {
                    currentMonitorMode = MONITOR_START;
                    showWalkUI();
                }
            } else {
                if (oneMinuteTimer != null) {
                    isOneMinute = false;
                    oneMinuteTimer.cancel();
                    oneMinuteTimer = null;
                }
            }
        }
    }

    /**
     * Reaching the end stop returns to WAIT, posts events 62 then 64, and clears the speed flags.
     * That path returns before storing the fix as the last one.
     */
    private void monitorEndStop() {
        float[] betweenEndLatLng = new float[1];
        android.location.Location.distanceBetween(currentLocation.getLatitude(),
                currentLocation.getLongitude(),
                transportationsBean.end_stop_latitude,
                transportationsBean.end_stop_longitude,
                betweenEndLatLng);
        LogUtils.e("current monitoring place name:" + transportationsBean.end_stop_name + " distance between current location and end place:" + betweenEndLatLng[0]);
        //1、Judge whether arrived at end place
        if (betweenEndLatLng[0] <= geofenceMeter) {
            currentMonitorMode = MONITOR_WAIT;
            sendEventArrivaingEnd();
            isOneMinute = false;
            isStandProperly = false;
            if (standProperlyTimer != null)
                standProperlyTimer.cancel();
            standProperlyTimer = null;
            sendEventStartNext();
            return;
        }

        //2、Judge whether it is driving
        if (getSpeed() > 10) {
            if (standProperlyTimer == null && !isStandProperly)
                startProperlyTimer();
            if (isStandProperly) {
                sendEventSpeed();
            }
        } else {
            if (standProperlyTimer != null) {
                isStandProperly = false;
                standProperlyTimer.cancel();
                standProperlyTimer = null;
            }
        }

        lastLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        lastTime = currentLocationTime;
    }

    /*==========================Monitoring start stop=================================*/
    private boolean monitorStartStop() {
        // Measures the distance to the leg's start stop and always stores the fix as the last one.
        // Within 50 m it moves to END, posts event 61 and returns true.
        boolean isArrivedForStart = false;
        float[] betweenStartLatLng = new float[1];
        android.location.Location.distanceBetween(currentLocation.getLatitude(),
                currentLocation.getLongitude(),
                transportationsBean.start_stop_latitude,
                transportationsBean.start_stop_longitude,
                betweenStartLatLng);

        LogUtils.e("current monitoring place name:" + transportationsBean.start_stop_name + "\ndistance between current location and start place:" + betweenStartLatLng[0]);
        lastLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        lastTime = currentLocationTime;

        if (betweenStartLatLng[0] <= geofenceMeter) {
            currentMonitorMode = MONITOR_END;
            isArrivedForStart = true;
            sendEventArrivingStart();
        }
        return isArrivedForStart;
    }

    private void startOneMinuteTimer() {
        // Only onFinish matters. It sets the flag and drops the reference, and the flag then stops
        // judgeTransportation from starting another timer until the flag is reset.
        oneMinuteTimer = new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                isOneMinute = true;
                oneMinuteTimer = null;
            }
        };
        oneMinuteTimer.start();
    }

    private void startProperlyTimer() {
        // Works like the slow-speed timer: after 30 s it sets isStandProperly, and monitorEndStop
        // reads that flag on later fixes.
        standProperlyTimer = new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                standProperlyTimer = null;
                isStandProperly = true;
            }
        };
        standProperlyTimer.start();
    }

    /**
     * Returns km/h, or 0 before any previous fix. For example, 50 m over 10 400 ms gives
     * 50 × 3.6 / 10.4 ≈ 17.3 km/h.
     */
    private double getSpeed() {
        double speed = 0;
        if (lastLatLng != null) {
            float[] result2 = new float[1];
            android.location.Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), lastLatLng.getLatitude(), lastLatLng.getLongitude(), result2);
            // Elapsed time uses the stored fix times, so the speed covers however long lay between
            // the two fixes that were compared.
            double sencond = (currentLocationTime - lastTime) / 1000.0;
            speed = result2[0] * 3.6 / sencond;
        }
        LogUtils.e("current speed:" + speed);
        return speed;
    }

    private void showWalkUI() {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setSuccessful(true);
        commonEvent.setEventType(75);
        CyleraEventBusUtil.sendEvent(commonEvent);
    }

    private void sendEventStartNext() {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setSuccessful(true);
        commonEvent.setEventType(64);
        CyleraEventBusUtil.sendEvent(commonEvent);
    }

    private void sendEventSpeed() {
        CommonEvent commonEvent = new CommonEvent();
        // Posts type 63 with the current leg so subscribers can tell which leg it refers to.
        commonEvent.setData(transportationsBean);
        commonEvent.setSuccessful(true);
        commonEvent.setEventType(63);
        CyleraEventBusUtil.sendEvent(commonEvent);
    }

    private void sendEventArrivingStart() {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setData(transportationsBean);
        commonEvent.setSuccessful(true);
        commonEvent.setEventType(61);
        CyleraEventBusUtil.sendEvent(commonEvent);
    }

    private void sendEventArrivaingEnd() {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setData(transportationsBean);
        commonEvent.setSuccessful(true);
        commonEvent.setEventType(62);
        CyleraEventBusUtil.sendEvent(commonEvent);
    }

    private void sendEventUpdateNaviCamera() {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setSuccessful(true);
        commonEvent.setEventType(70);
        CyleraEventBusUtil.sendEvent(commonEvent);
    }

    private void judgeWhetherArrivingEndPoint() {
        // Within 10 m the end point is cleared before tag event 58 is sent, so arrival is
        // announced once per navigation.
        if (endPointLatLng != null) {
            float[] result = new float[1];
            android.location.Location.distanceBetween(CyleraLocationService.currentLocation.getLatitude(),
                    CyleraLocationService.currentLocation.getLongitude(),
                    endPointLatLng.getLatitude(),
                    endPointLatLng.getLongitude(),
                    result);
            if (result[0] <= 10) {
                endPointLatLng = null;
                sendEventToNotifyArrivingEndPoint();
            }
        }
    }

    /**
     * Judge whether to update next place (enter the geo fence or leave the fence
     * for more than one minute)
     */
    private void verifyWhetherUpdateNextPlace() {
        // Visits are checked only while a next place is set, the fix lies inside the area checked
        // by isInSentosaArea, and today's plan exists.
        if (nextPlace != null && CyleraSDKMapUtil.isInSentosaArea(currentLocation.getLatitude(),
                currentLocation.getLongitude())) {
            TodayPlan todayPlan = CyleraPlanUtil.getTodaysPlan();
            CyleraPlanResult cyleraPlanResult = null;
            if (todayPlan != null) {
                cyleraPlanResult = todayPlan.todayPlan;
            }
            if (cyleraPlanResult != null) {
                float[] result = new float[1];
                Location.distanceBetween(currentLocation.getLatitude(),
                        currentLocation.getLongitude(),
                        nextPlace.lat,
                        nextPlace.lng,
                        result);
                LogUtils.e("distance between current location and next place:" + result[0]);
                // In ENTER mode, coming within 50 m marks arrival. In LEAVE mode, being outside
                // starts a 60 s timer, and the first outside fix after it ends marks departure;
                // coming back inside before then cancels it. For example, leaving at t=0 ends the
                // timer at t=60 and the fix at about t=65 marks departure.
                if (nextPlaceMode == NEXT_PLACE_ENTER && result[0] <= geofenceMeter) {
                    sendEventToUpdateNextPlace();
                } else if (nextPlaceMode == NEXT_PLACE_LEAVE && result[0] > geofenceMeter) {
                    if (nextPlaceLeaveTimer == null && !isLeave)
                        startLeaveTimer();
                    if (isLeave) {
                        sendEventToUpdateNextPlace();
                    }
                } else if (nextPlaceMode == NEXT_PLACE_LEAVE && result[0] <= geofenceMeter && nextPlaceLeaveTimer != null) {
                    isLeave = false;
                    nextPlaceLeaveTimer.cancel();
                    nextPlaceLeaveTimer = null;
                }
            }
        }
    }

    private void startLeaveTimer() {
        // Lasts 60 s; only onFinish acts, by setting isLeave and dropping the reference.
        nextPlaceLeaveTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                nextPlaceLeaveTimer = null;
                isLeave = true;
            }
        };
        nextPlaceLeaveTimer.start();
    }

    /**
     * Send message to notify that the end point has been reached
     */
    private void sendEventToNotifyArrivingEndPoint() {
        CyleraEventBusUtil.sendTagEvent(58, true);
    }

    /**
     * Nothing is sent when the plan has no places. In ENTER mode the current server-formatted time
     * goes in markVisited's third argument and the mode switches to LEAVE. In LEAVE mode the time
     * goes in the fourth argument, then nextPlace and the leave state are reset to ENTER.
     */
    private void sendEventToUpdateNextPlace() {
        TodayPlan todayPlan = CyleraPlanUtil.getTodaysPlan();
        CyleraPlanResult cyleraPlanResult = null;
        if (todayPlan != null) {
            cyleraPlanResult = todayPlan.todayPlan;
        }
        if (cyleraPlanResult.places != null && cyleraPlanResult.places.size() > 0) {
            if (nextPlaceMode == NEXT_PLACE_ENTER) {
                nextPlaceMode = NEXT_PLACE_LEAVE;
                HttpHelper.markVisited(cyleraPlanResult.id, nextPlace.id, CyleraSDKUtil.formatServerTime(System.currentTimeMillis()), null);
            } else {
                HttpHelper.markVisited(cyleraPlanResult.id, nextPlace.id, null, CyleraSDKUtil.formatServerTime(System.currentTimeMillis()));
                nextPlace = null;
                isLeave = false;
                nextPlaceLeaveTimer = null;
                nextPlaceMode = NEXT_PLACE_ENTER;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup removes pending permission polls, stops location updates and unregisters from
        // EventBus, so no callbacks reach a destroyed service.
        super.onDestroy();
        Log.e("location serivce:", "Destroy");
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
        removeLocationEngine();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void removeLocationEngine() {
        // The engine exists only if permission was granted and getLocation ran; otherwise there is
        // nothing to remove.
        if (locationEngine != null)
            locationEngine.removeLocationUpdates(locationCallback);
    }

    /**
     * Returns true only if a running process's name equals the app package name, and false when
     * the process list is null or empty.
     */
    public boolean isAppAlive() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (null == procInfos || procInfos.size() == 0) {
            return false;
        }
        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).processName.equals(getApplicationContext().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CommonEvent commonEvent) {
        // Only successful events are handled, and unknown types are ignored. Each case casts the
        // data to the type it expects.
        if (commonEvent.isSuccessful()) {
            switch (commonEvent.getEventType()) {
                case 56:
                    // Setting a new next place always restarts visit tracking in ENTER mode.
                    nextPlace = (CyleraPlace) commonEvent.getData();
                    nextPlaceMode = NEXT_PLACE_ENTER;
                    break;
                case 57://Receive update plan successful event
                    // Types 57 and 67 are handled the same way: the itinerary is republished as
                    // type 36, then stored as the local plan.
                    CyleraPlanBuildResp cyleraPlanBuildResp = (CyleraPlanBuildResp) commonEvent.getData();
                    CyleraPlanResult cyleraPlanResult = cyleraPlanBuildResp.itinerary;
                    CommonEvent updateCommonEvent = new CommonEvent();
                    updateCommonEvent.setEventType(36);
                    updateCommonEvent.setSuccessful(true);
                    updateCommonEvent.setData(cyleraPlanResult);
                    CyleraEventBusUtil.sendEvent(updateCommonEvent);

                    CyleraPlanUtil.updateLocalPlanData(cyleraPlanResult);
                    break;
                case 59://start navigation
                    endPointLatLng = (LatLng) commonEvent.getData();
                    break;
                case 60:
                    transportationsBean = (CyleraRoute.MetaBean.TransportationsBean) commonEvent.getData();
                    LogUtils.e("next endPlace :" + transportationsBean.start_stop_name);
                    break;
                case 76:
                    transportationsBean=null;
                    break;

                case 67:
                    CyleraPlanBuildResp cyleraPlanBuildRespRefresh = (CyleraPlanBuildResp) commonEvent.getData();
                    CyleraPlanResult cyleraPlanRefresh = cyleraPlanBuildRespRefresh.itinerary;
                    CommonEvent event = new CommonEvent();
                    event.setEventType(36);
                    event.setSuccessful(true);
                    event.setData(cyleraPlanRefresh);
                    CyleraEventBusUtil.sendEvent(event);
                    CyleraPlanUtil.updateLocalPlanData(cyleraPlanRefresh);
                    break;

                case 68:
                    nextPlace = null;
                    nextPlaceMode = NEXT_PLACE_ENTER;
                    break;
                case 69:
                    transportationsBean = null;
                    // After a cancel the mode is START with no leg, so judgeTransportation does
                    // nothing until event 60 supplies a new leg.
                    currentMonitorMode = MONITOR_START;
                    endPointLatLng = null;
                    LogUtils.e("navigation cancel");
                    break;
            }
        }
    }



    private void startForeground() {
        // From Android O a low-importance channel is created, which does nothing if it already
        // exists. The notification uses ID 101 in both branches, so repeated calls update one
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NAME = getString(R.string.location_service_notification_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel chan = new NotificationChannel(
                    CHANNEL_ID,
                    NAME, importance);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            Notification notification = notificationBuilder.setSmallIcon(R.drawable.cylera_ic_location)
                    .setAutoCancel(false)
                    .build();
            startForeground(101, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
            Notification notification = builder.setAutoCancel(false)
                    .build();
            startForeground(101, notification);
        }

    }
}
