/*
 * Downloads an offline Mapbox tile region for the SDK's map style and configured bounds, at zoom
 * 10 to 20 and the screen's pixel density, each time the service receives an intent. The region is
 * tagged with JSON metadata naming the app package. Once the region is created its download is
 * switched on and an observer turns each status change into a progress percentage. Progress,
 * success and failure are reported only as EventBus events of types 72, 73 and 77, so callers
 * learn the outcome from those events rather than from the service.
 */
package sg.cylera.sdkosp.ui.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.CyleraSDKConfig;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;

public class CyleraDownloadMapService extends IntentService {

    /**
     * The name passed to super names the worker thread that IntentService runs onHandleIntent on.
     */
    public CyleraDownloadMapService() {
        super("download map service");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // The intent's contents are ignored, so every start requests a new offline region.
        // download only starts asynchronous Mapbox work, so it returns before any tiles arrive.
        download();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void download() {
        LogUtils.e("start to download map");
        final OfflineManager offlineManager = OfflineManager.getInstance(this);
        // The pixel ratio comes from display density, so a device with density 2.0 asks for tiles
        // drawn for a 2x screen; zooms 10 through 20 are all included.
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                CyleraSDK.getContext().getString(R.string.cylera_map_style),
                CyleraSDKConfig.MAP_BOUNDS,
                10,
                20,
                CyleraSDK.getContext().getResources().getDisplayMetrics().density);

        byte[] metadata;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FIELD_REGION_NAME", CyleraSDK.getContext().getPackageName());
            String json = jsonObject.toString();
            metadata = json.getBytes("UTF-8");
        } catch (Exception exception) {
            LogUtils.e("Failed to encode metadata: " + exception.getMessage());
            // If JSON building or UTF-8 encoding fails, the region is still created, just with
            // null metadata.
            metadata = null;
        }

        offlineManager.createOfflineRegion(definition, metadata, new OfflineManager.CreateOfflineRegionCallback() {
            @Override
            public void onCreate(OfflineRegion offlineRegion) {
                // The download only starts once the state is set to active; creating the region
                // alone does not fetch tiles.
                offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
                ToastUtils.showShort(CyleraSDK.getContext().getString(R.string.cylera_start_download));

                offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
                    @Override
                    public void onStatusChanged(OfflineRegionStatus status) {
                        // For example, 250 of 1000 required resources gives 25.0, and none
                        // required yet gives 0.0.
                        double percentage = status.getRequiredResourceCount() > 0
                                ? 100.0 * status.getCompletedResourceCount() / status.getRequiredResourceCount() :
                                0.0;
                        // Progress is posted on every status change before the completion check,
                        // so the last progress event comes just before the success event.
                        sendEventDownloadingMap(percentage);
                        LogUtils.e("progress：" + percentage);
                        if (status.isComplete()) {
                            LogUtils.e("download offline map success");
                            sendEventDownloadingMapSuccess();
                        } else if (status.isRequiredResourceCountPrecise()) {

                        }
                    }

                    @Override
                    public void onError(OfflineRegionError error) {
                        LogUtils.e("onError reason: " + error.getReason());
                        LogUtils.e("onError message: " + error.getMessage());
                        // Region errors and the tile-limit case both end in the same failure
                        // event. The region's download state is not changed here.
                        sendEventDownloadingFail();
                    }

                    @Override
                    public void mapboxTileCountLimitExceeded(long limit) {
                        LogUtils.e("Mapbox tile count limit exceeded: " + limit);
                        sendEventDownloadingFail();
                    }
                });
            }

            @Override
            public void onError(String error) {
                LogUtils.e("Error: " + error);
                // This path covers a failure to create the region at all, before any download
                // started.
                sendEventDownloadingFail();

            }
        });
    }



    /**
     * Progress goes straight onto the default EventBus with the percentage as data. Success and
     * failure go through CyleraEventBusUtil with only a type.
     */
    private void sendEventDownloadingMap(double progress) {
        CommonEvent commonEvent = new CommonEvent();
        // The event is flagged successful because subscribers such as CyleraLocationService's
        // handler ignore events that are not.
        commonEvent.setEventType(72);
        commonEvent.setData(progress);
        commonEvent.setSuccessful(true);
        EventBus.getDefault().post(commonEvent);
    }

    private void sendEventDownloadingMapSuccess() {
        CyleraEventBusUtil.sendEvent(73);
    }

    private void sendEventDownloadingFail() {
        CyleraEventBusUtil.sendEvent(77);
    }
}
