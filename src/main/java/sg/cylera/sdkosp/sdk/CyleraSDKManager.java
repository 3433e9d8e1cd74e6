package sg.cylera.sdkosp.sdk;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.core.content.ContextCompat;

import sg.cylera.sdkosp.RealFunction;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKNavigationActivity;
import sg.cylera.sdkosp.ui.activity.plan.CyleraSDKNewItineraryActivity;
import sg.cylera.sdkosp.ui.service.CyleraLocationService;
import sg.cylera.sdkosp.ui.service.CyleraReportLocatonService;
import sg.cylera.sdkosp.ui.service.CyleraSuggestionService;

/**
 * Starts the SDK's background work and screens, and holds the host's callbacks.
 */
public class CyleraSDKManager {
    private final RealFunction function = new RealFunction();
    private boolean isPollingSuggestion = false;

    /**
     * The host sets its callbacks on the returned object.
     */
    public RealFunction getFunction() {
        return function;
    }

    /**
     * Starts the foreground location service, which starts the location report service.
     */
    public void startMonitoring() {
        Context context = CyleraSDK.getContext();
        ContextCompat.startForegroundService(context, new Intent(context, CyleraLocationService.class));
    }

    public void finishMonitoring() {
        Context context = CyleraSDK.getContext();
        context.stopService(new Intent(context, CyleraLocationService.class));
        context.stopService(new Intent(context, CyleraReportLocatonService.class));
    }

    /**
     * Starts the suggestion service; if it already runs, it polls at once (event 85).
     */
    public void startPollingSuggestion() {
        if (isPollingSuggestion) {
            CyleraEventBusUtil.sendEvent(85);
            return;
        }
        isPollingSuggestion = true;
        Context context = CyleraSDK.getContext();
        context.startService(new Intent(context, CyleraSuggestionService.class));
    }

    public void finishPollingSuggestion() {
        isPollingSuggestion = false;
        Context context = CyleraSDK.getContext();
        context.stopService(new Intent(context, CyleraSuggestionService.class));
    }

    /**
     * The last fix of the location service, or null.
     */
    public Location getCurrentLocation() {
        return CyleraLocationService.currentLocation;
    }

    /**
     * Opens the route options between two places; a null start means the device location.
     */
    public void startNavigation(Context context, CyleraIndex start, CyleraIndex end) {
        Intent intent = new Intent(context, CyleraSDKNavigationActivity.class);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        context.startActivity(intent);
    }

    public void startCyleraCreatePlan(Context context, String userId) {
        Intent intent = new Intent(context, CyleraSDKNewItineraryActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
