/*
 * Runs a foreground service that takes one location fix every 30 seconds and, when the fix is in
 * the Sentosa area, reports it to the server. onCreate registers with EventBus and starts a
 * repeating CountDownTimer. Each tick goes through the handler to getLocation, which asks a fresh
 * location engine for a single fix. A successful fix posts event type 88 with the in-area result.
 * Inside the area it either reports at once (no user) or goes through loadUserPlan. That path uses
 * cached plans or fetches them, with the reply arriving in ReceiveEvent, and ends in switchType,
 * which sends one report per current plan.
 */
package sg.cylera.sdkosp.ui.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.allenliu.library2.eventbus.CommonEvent;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraAllPlansResp;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraPermissionUtil;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.tool.ReportUtil;

public class CyleraReportLocatonService extends Service {

    /**
     * Replaced with a fresh engine on every tick that has location permission; the field is what
     * the next tick and onDestroy use to cancel a pending request.
     */
    private LocationEngine locationEngine;
    /**
     * The fix request still waiting on locationEngine; a new tick or onDestroy removes it.
     */
    private LocationEngineCallback<LocationEngineResult> locationCallback;
    private CountDownTimer reportTimer;
    /**
     * Rebuilt on each switchType run from the plans whose start day is today or later; one
     * location report is sent per entry.
     */
    private ArrayList<CyleraPlanResult> planList = new ArrayList<>();
    /**
     * Latest fix from onSuccess, null until the first one arrives; ReceiveEvent checks it for null
     * before reporting, and switchType reads it from a pool thread.
     */
    private Location location;
    /**
     * Built on the thread running onCreate, the service's main thread, so each timer tick runs
     * getLocation there; returning false lets Handler.handleMessage run too, which does nothing
     * here.
     */
    Handler handler = new Handler(msg -> {
        getLocation();
        return false;
    });

    public CyleraReportLocatonService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service only runs when started, and onStartCommand puts it
        // in the foreground.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the timer starts so the plan reply (event type 21) requested from a
        // tick can reach ReceiveEvent.
        EventBus.getDefault().register(this);
        startTimer();
    }

    /**
     * Permission is checked at runtime by CyleraPermissionUtil just below.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {

        if (CyleraPermissionUtil.haveLocationPermission(this)) {
            // Drops a fix request from the previous tick that has not answered yet, so requests do
            // not pile up across ticks.
            removeLocationUpdates();
            locationEngine = LocationEngineProvider.getBestLocationEngine(this);
            // The callback captures this local engine so it unregisters from the engine it was
            // registered on, even after a later tick replaces the field.
            LocationEngine engine = locationEngine;
            LocationEngineRequest request = new LocationEngineRequest.Builder(-1)
                    .build();

            LocationEngineCallback<LocationEngineResult> callback = new LocationEngineCallback<LocationEngineResult>() {
                @Override
                public void onSuccess(LocationEngineResult result) {
                    Log.e("LocationEngineResult", "report");
                    // Unregistering on the first result turns the request into a one-shot fix per
                    // tick.
                    engine.removeLocationUpdates(this);
                    location = result.getLastLocation();

                    // Only fixes inside the Sentosa area are reported; outside, nothing goes to
                    // the server and only the flag event is sent.
                    if (CyleraSDKMapUtil.isInSentosaArea(location.getLatitude(), location.getLongitude())) {
                        // With no user id the report carries empty plan and user ids; with one,
                        // the user's plans decide how many reports are sent.
                        if (CyleraUserUtil.getUserId().isEmpty()) {
                            ReportUtil.reportUserLocation("", "", result.getLastLocation().getLatitude(), result.getLastLocation().getLongitude());

                        } else {
                            loadUserPlan();
                        }
                        // CyleraSuggestionService stores this boolean as inSentosa and schedules no
                        // further polls while it is false.
                        CyleraEventBusUtil.sendTagEvent(88, true);
                        Log.d("Sentosa", "In sentosa, get suggestions");
                    } else {
                        CyleraEventBusUtil.sendTagEvent(88, false);
                        Log.d("Sentosa", "not in sentosa, dn not get suggestions");
                    }
                }

                @Override
                public void onFailure(@NonNull Exception exception) {
                    Log.e("LocationEngineResult", "onFailure");
                }
            };

            // The assignment records the callback so removeLocationUpdates can cancel it if no
            // result comes before the next tick or onDestroy.
            locationEngine.requestLocationUpdates(request, locationCallback = callback, null);
        } else {
            Log.e("LocationEngineResult", "Permission==false");
        }
    }

    private void loadUserPlan() {

        // A non-null cached list, even an empty one, goes straight to switchType; only a null list
        // triggers the network fetch, whose result arrives later as event type 21 in ReceiveEvent.
        List<CyleraPlanResult> data = CyleraUserUtil.getUserPlans(CyleraUserUtil.getUserId());
        if (data == null) {
            //get all plan by userId
            HttpHelper.getAllUserPlans(CyleraUserUtil.getUserId());

        } else {

            try {
                switchType(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceiveEvent(CommonEvent commonEvent) {
        // Handles the reply to the fetch started in loadUserPlan; a failed reply or a null body
        // sends no report, while a body without itineraries reports with an empty plan id.
        if (commonEvent.getEventType() == 21) {
            // Without a fix there is no position to report, so the reply is dropped.
            if (location == null) {
                return;
            }
            if (commonEvent.isSuccessful()) {
                CyleraAllPlansResp plansResp = (CyleraAllPlansResp) commonEvent.getData();
                if (plansResp != null) {
                    List<CyleraPlanResult> data = plansResp.itineraries;
                    if (data != null) {
                        try {
                            switchType(data);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ReportUtil.reportUserLocation("", CyleraUserUtil.getUserId(), location.getLatitude(), location.getLongitude());
                    }
                }
            }
        }
    }

    /**
     * Filtering and reporting run on the SDK thread pool, so this returns at once; a
     * ParseException for one plan is caught inside the runnable and skips only that plan.
     */
    public void switchType(List<CyleraPlanResult> data) throws ParseException {

        CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
            @Override
            public void run() {
                planList.clear();
                for (CyleraPlanResult result : data) {

                    try {
                        String dateString = result.trip_start_time;
                        Calendar calender = Calendar.getInstance();

                        Date date = CyleraSDKUtil.getTimeDate(dateString);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        // Formatting to yyyy-MM-dd and parsing back cuts each time to midnight of
                        // its day in the default time zone, so only days are compared.
                        String planFirstDay = sdf.format(date);
                        Date planFirstDayDate = sdf.parse(planFirstDay);
                        Date nowDate = calender.getTime();
                        String nowDateString = sdf.format(nowDate);
                        Date nowDateDate = sdf.parse(nowDateString);
                        // Stepping the calendar back one day after reading now gives yesterday's
                        // midnight as the cutoff. Example: a plan starting today at 09:00
                        // truncates to today's midnight, which is after the cutoff and is kept.
                        // One starting yesterday at 23:00 truncates to exactly the cutoff, which
                        // is not after it, so it is dropped.
                        calender.add(Calendar.DATE, -1);
                        Date yesterdayDate = calender.getTime();
                        String yesterdayString = sdf.format(yesterdayDate);
                        Date yesterday = sdf.parse(yesterdayString);


                        //today and future plans
                        if (planFirstDayDate.after(yesterday)) {
                            planList.add(result);
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // With no plan for today or later, one report goes out with an empty plan id;
                // otherwise there is one report per kept plan, e.g. three upcoming plans give
                // three reports with the same position.
                if (planList.isEmpty()) {
                    ReportUtil.reportUserLocation("", CyleraUserUtil.getUserId(), location.getLatitude(), location.getLongitude());
                } else {
                    for (int i = 0; i < planList.size(); i++) {
                        ReportUtil.reportUserLocation(planList.get(i).id, CyleraUserUtil.getUserId(), location.getLatitude(), location.getLongitude());
                    }
                }
            }

            @Override
            public void afterExecuteOnUIThread() {
                super.afterExecuteOnUIThread();
            }
        });


    }

    private void startTimer() {
        // Integer.MAX_VALUE ms is about 24.8 days, with a tick every 30 s and the first tick right
        // after start; onFinish restarts the same timer, so ticks go on until onDestroy cancels
        // it.
        reportTimer = new CountDownTimer(Integer.MAX_VALUE, 30 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("LocationEngineResult", "onTick");
                // Ticks go through the handler so the location request is issued from the
                // handler's thread.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                reportTimer.start();
            }
        };
        Log.e("LocationEngineResult", "start--CountDownTimer");
        reportTimer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Called on every start command; the same notification id 101 is used each time, so
        // repeated starts reuse one notification.
        startForeground();
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops further ticks, and removing updates drops the fix request
        // still pending.
        reportTimer.cancel();
        removeLocationUpdates();
    }

    private void removeLocationUpdates() {
        // locationEngine is null until the first tick with permission, so there is nothing to
        // cancel before then.
        if (locationEngine != null)
            locationEngine.removeLocationUpdates(locationCallback);
    }


    private static final String CHANNEL_ID = "com.sdkosp.notification.channel.locationRepService";

    private void startForeground() {
        // From Android O a notification needs a channel; creating a channel whose id already
        // exists does not add a second one, so repeat calls reuse it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = this.getString(R.string.location_service_notification_report_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(mChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            Notification notification = builder.setSmallIcon(R.drawable.cylera_ic_location).setAutoCancel(false).build();
            startForeground(101, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
            Notification notification = builder.setAutoCancel(false).build();
            startForeground(101, notification);
        }
    }
}
