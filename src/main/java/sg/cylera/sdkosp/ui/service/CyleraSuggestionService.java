/*
 * Polls the server for suggestions on a fixed delay and shows the first one while the app is in
 * the foreground. pollingSuggestion sends a request for today's plan, or, with no plan, only
 * schedules the next check. The reply comes back as event type 51, and every outcome of it leads
 * to pollingRequest, which keeps a single delayed poll on the handler. Two flags gate the cycle:
 * isAlive (event type 53, onDestroy) and inSentosa (event type 88 from the location report
 * service). Event type 85 restarts polling at once.
 */
package sg.cylera.sdkosp.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraSDKConfig;
import sg.cylera.sdkosp.sdk.model.CyleraSuggestion;
import sg.cylera.sdkosp.sdk.model.TodayPlan;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraSuggestionArrayResp;
import sg.cylera.sdkosp.tool.CyleraActivityUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKMapUtil;

public class CyleraSuggestionService extends Service {

    /**
     * Cleared by event type 53 with false or by onDestroy; while false, pollingRequest schedules
     * nothing and received suggestions are not shown.
     */
    private boolean isAlive = true;

    private Handler handler;

    /**
     * Starts true so polling runs until a location says otherwise; event type 88 overwrites it.
     */
    private boolean inSentosa = true;

    public CyleraSuggestionService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service works only when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created on the main thread, so delayed polls run pollingSuggestion there.
        handler = new Handler();

        // Seeds inSentosa from the last location kept by CyleraLocationService, if any, before the
        // first poll decides whether to schedule.
        if (CyleraLocationService.currentLocation != null) {
            inSentosa = CyleraSDKMapUtil.isInSentosaArea(CyleraLocationService.currentLocation.getLatitude(), CyleraLocationService.currentLocation.getLongitude());
        }
        pollingSuggestion();
    }

    private void pollingSuggestion() {

        // need to specify what plan this suggtion is for

        TodayPlan todayPlan = CyleraPlanUtil.getTodaysPlan();
        // With a plan for today, the request goes out now and the next poll is scheduled when its
        // reply arrives as event type 51; without one, no request is sent and only the next check
        // is scheduled.
        if (todayPlan != null) {
            String planId = todayPlan.todayPlan.id;
            HttpHelper.pollingSuggestion(planId + "");
        } else {
            pollingRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CommonEvent event) {

        if (event.getEventType() == 51) {
            if (event.isSuccessful()) {

                CyleraSuggestionArrayResp suggestions = (CyleraSuggestionArrayResp) event.getData();
                List<CyleraSuggestion> suggestionList = suggestions.suggestions;


                // A failed, empty or shown reply all end in pollingRequest, so the cycle continues
                // as long as the flags allow.
                if (suggestionList == null || suggestionList.size() <= 0) {


                    //if got nothing, send request again
                    pollingRequest();

                } else {


                    if (!isAlive || !inSentosa) {
                        return;
                    }

                    // Only the first suggestion is shown, and only while the app is in the
                    // foreground.
                    if (AppUtils.isAppForeground()) {
                        CyleraSuggestion suggestionForSplash = suggestionList.get(0);
                        CyleraActivityUtil.startSuggestion(suggestionForSplash);
                    }

                    pollingRequest();
                }

            } else {
                pollingRequest();
            }
            return;
        }

        if (event.getEventType() == 53) {
            final boolean isPollingSuccess = (Boolean) event.getData();

            setAlive(isPollingSuccess);

            return;
        }


        // Forces a fetch now and marks the service alive; the fetch itself does not check
        // inSentosa, but the reschedule after its reply does.
        if (event.getEventType() == 85) {
            isAlive = true;
            pollingSuggestion();
            Log.d("Sentosa", "Polling Suggestion Immediately");
            return;
        }

        if (event.getEventType() == 88) {
            inSentosa = (boolean) event.getData();
            return;
        }

    }

    /**
     * From false to true it schedules a poll at once; true to true schedules nothing new; any
     * false clears the pending poll and stops the cycle.
     */
    private void setAlive(boolean aliveStatus) {

        if (aliveStatus == false) {
            //stop long polling
            handler.removeCallbacksAndMessages(null);
            Log.d("Sentosa", "Stop get suggestions");
        } else {
            Log.d("Sentosa", "Start get suggestions");
        }

        //start listening
        if (!isAlive && aliveStatus) {
            Log.d("Sentosa", "Really start get suggestions");
            isAlive = true;
            pollingRequest();
        }
        isAlive = aliveStatus;
    }


    /**
     * Schedules the next poll in one minute, only while alive and in Sentosa.
     */
    private void pollingRequest() {

        if (!isAlive || !inSentosa) {
            return;
        }

        // Clearing first keeps at most one poll pending; the delay is 60000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> pollingSuggestion(), CyleraSDKConfig.suggestionPauseRequestTime);
    }

    @Override
    public void onDestroy() {
        // The pending poll is dropped, and with isAlive false pollingRequest schedules no other.
        isAlive = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
