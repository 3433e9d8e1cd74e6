package sg.cylera.sdkosp.tool;

import android.os.Handler;
import android.os.Looper;

import com.allenliu.library2.tool.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKConfig;
import sg.cylera.sdkosp.sdk.model.Bus;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;

/**
 * The bus-stop places (each with its buses) stored under CyleraSDKConfig.BUSES_KEY, and the
 * pending bus refresh.
 */
public class CyleraBusUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void saveBusPlaces(List<CyleraPlace> places) {
        SPUtils.saveObjectToJsonStr(CyleraSDK.getContext(), CyleraSDKConfig.BUSES_KEY, places);
    }

    /**
     * The buses of the stored bus stop with this place id, or null.
     */
    public static List<Bus> readBusById(int placeId) {
        List<CyleraPlace> places = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext(), CyleraSDKConfig.BUSES_KEY,
                new TypeToken<ArrayList<CyleraPlace>>() {
                }.getType());
        if (places != null) {
            for (CyleraPlace place : places) {
                if (place.id == placeId) return place.buses;
            }
        }
        return null;
    }

    /**
     * Runs the refresh after delayMillis; clearAllRunnbaleCallBack cancels it.
     */
    public static void postRefresh(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void clearAllRunnbaleCallBack() {
        handler.removeCallbacksAndMessages(null);
    }
}
