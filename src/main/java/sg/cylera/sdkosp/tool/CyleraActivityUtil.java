/*
 * Opens the suggestion screen from any context by building an explicit intent that carries the
 * suggestion.
 */
package sg.cylera.sdkosp.tool;

import android.content.Context;
import android.content.Intent;

import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.model.CyleraSuggestion;
import sg.cylera.sdkosp.ui.activity.CyleraSuggestionActivity;

public class CyleraActivityUtil {
    /**
     * Opens the suggestion screen with this suggestion (mode 2); callable from a service.
     */
    public static void startSuggestion(CyleraSuggestion suggestion) {
        Context context = CyleraSDK.getContext();
        Intent intent = new Intent(context, CyleraSuggestionActivity.class);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws;
        // the flag lets the SDK context start the screen even when that context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SUGGESTION_MODE", 2);
        intent.putExtra("SUGGESTION_DATA", suggestion);
        // The user id is read at call time, so the screen gets whichever user is current then.
        intent.putExtra("userId", CyleraUserUtil.getUserId());
        context.startActivity(intent);
    }
}
