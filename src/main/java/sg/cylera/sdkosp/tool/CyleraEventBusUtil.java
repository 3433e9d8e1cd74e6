package sg.cylera.sdkosp.tool;

import com.allenliu.library2.eventbus.CommonEvent;

import org.greenrobot.eventbus.EventBus;

import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;

/**
 * Posts CommonEvents on the default EventBus; events built here are marked successful.
 */
public class CyleraEventBusUtil {

    public static void sendEvent(int type) {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setSuccessful(true);
        commonEvent.setEventType(type);
        sendEvent(commonEvent);
    }

    public static void sendEvent(CommonEvent commonEvent) {
        EventBus.getDefault().post(commonEvent);
    }

    public static void sendTagEvent(int type, boolean data) {
        sendDataEvent(type, data);
    }

    /**
     * Event 23: the plan list must reload.
     */
    public static void sendUpdatePlanEvent() {
        sendEvent(23);
    }

    /**
     * Event 32: the plan map shows the updated plan.
     */
    public static void sendUpdatePlanEventToMap(CyleraPlanResult planResult) {
        sendDataEvent(32, planResult);
    }

    /**
     * Event 31: the plan list shows the updated plan.
     */
    public static void sendUpdatePlanEventToList(CyleraPlanResult planResult) {
        sendDataEvent(31, planResult);
    }

    public static void sendDataEvent(int type, Object data) {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setSuccessful(true);
        commonEvent.setEventType(type);
        commonEvent.setData(data);
        sendEvent(commonEvent);
    }
}
