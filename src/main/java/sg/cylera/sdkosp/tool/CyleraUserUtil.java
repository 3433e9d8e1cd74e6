/*
 * Stores the user id, a generated device id, per-user plan and voucher lists, and boolean flags in
 * shared preferences through SPUtils. Lists are stored under the user id followed by a fixed
 * suffix, so reads and writes must use the same id to meet. getUserId falls back to the device id
 * when no user id is stored. Because that fallback is evaluated on every call, reading the user id
 * also creates and stores a device id if none exists yet.
 */
package sg.cylera.sdkosp.tool;

import com.allenliu.library2.tool.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.UserVoucher;

public class CyleraUserUtil {
    /**
     * Returns true only when the resolved id, which is the stored user id or else the device id,
     * is null or empty.
     */
    public static boolean isUserEmpty() {
        if (getUserId() != null && !StringUtils.isEmpty(getUserId())) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when there is no user or the current user has no stored plans.
     */
    public static boolean isUserDataEmpty() {
        if (isUserEmpty()) {
            return true;
        }
        if (getUserPlans() != null && getUserPlans().size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * A null userId makes getUserPlans return null, which counts as empty.
     */
    public static boolean isUserTodayDataEmpty(String userId) {
        List<CyleraPlanResult> data = getUserPlans(userId);
        if (data != null && data.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * The key is userId plus the plan suffix. A null list clears the stored entry before the write
     * call.
     */
    public static void saveUserPlans(String userId, List<CyleraPlanResult> list) {
        if (list == null) {
            SPUtils.remove(CyleraSDK.getContext(), userId
                    + "_user_plan_list_key");
        }
        SPUtils.saveObjectToJsonStr(CyleraSDK.getContext()
                , userId + "_user_plan_list_key", list);
    }

    /**
     * Same scheme as saveUserPlans, under the voucher suffix.
     */
    public static void saveUserVouchers(String userId, List<UserVoucher> list) {
        if (list == null) {
            SPUtils.remove(CyleraSDK.getContext(), userId
                    + "_user_voucher_list_key");
        }
        SPUtils.saveObjectToJsonStr(CyleraSDK.getContext()
                , userId + "_user_voucher_list_key", list);
    }

    /**
     * Keys the write to the id getUserId resolves at call time, which may be the device id.
     */
    public static void saveUserPlans(List<CyleraPlanResult> list) {
        if (list == null) {
            SPUtils.remove(CyleraSDK.getContext(), CyleraUserUtil.getUserId()
                    + "_user_plan_list_key");
        }
        SPUtils.saveObjectToJsonStr(CyleraSDK.getContext()
                , CyleraUserUtil.getUserId() + "_user_plan_list_key", list);
    }

    public static void saveUserId(String user_id) {
        SPUtils.put(CyleraSDK.getContext(), "userId", user_id);
    }

    /**
     * The device id is passed as the default, so it is computed even when a user id is stored.
     */
    public static String getUserId() {
        return (String) SPUtils.get(CyleraSDK.getContext(), "userId",getDeviceId());
    }

    /**
     * Created once from the system model, system version and the current millis, joined by
     * underscores. It is stored, and later calls return the stored value.
     */
    public static String getDeviceId() {
        String deviceId = (String) SPUtils.get(CyleraSDK.getContext(), "deviceId","");
        if(deviceId == null || deviceId.isEmpty()){
            deviceId = DeviceUtil.getSystemModel() + "_" + DeviceUtil.getSystemVersion() + "_" + System.currentTimeMillis();
            saveDeviceId(deviceId);
        }
        return deviceId;
    }
    public static void saveDeviceId(String deviceId) {
        SPUtils.put(CyleraSDK.getContext(), "deviceId", deviceId);
    }
    /**
     * Reads the plans under whatever id getUserId resolves right now.
     */
    public static List<CyleraPlanResult> getUserPlans() {
        String userId = CyleraUserUtil.getUserId();
        List<CyleraPlanResult> plans = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext()
                , userId + "_user_plan_list_key"
                , new TypeToken<ArrayList<CyleraPlanResult>>() {
                }.getType());
        return plans;
    }

    public static List<CyleraPlanResult> getUserPlans(String userId) {
        if (userId == null) {
            return null;
        }
        List<CyleraPlanResult> plans = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext()
                , userId + "_user_plan_list_key"
                , new TypeToken<ArrayList<CyleraPlanResult>>() {
                }.getType());
        return plans;
    }

    public static List<UserVoucher> getUserVouchers(String userId) {
        if (userId == null) {
            return null;
        }
        List<UserVoucher> vouchers = SPUtils.readObjectFromJsonArray(CyleraSDK.getContext()
                , userId + "_user_voucher_list_key"
                , new TypeToken<ArrayList<UserVoucher>>() {
                }.getType());
        return vouchers;
    }

    /**
     * The lists are removed before "userId". After that key is gone, getUserId resolves to the
     * device id, and the removals would target the wrong keys.
     */
    public static void removeAllUserData() {
        SPUtils.remove(CyleraSDK.getContext(), CyleraUserUtil.getUserId()
                + "_user_plan_list_key");
        SPUtils.remove(CyleraSDK.getContext(), CyleraUserUtil.getUserId()
                + "_user_voucher_list_key");
        SPUtils.remove(CyleraSDK.getContext(), "userId");
    }

    public static void put(String key, boolean enable) {
        SPUtils.put(CyleraSDK.getContext(), key, enable);

    }

    /**
     * Returns false when the key is absent or its stored value is not a boolean; the failed cast
     * is caught.
     */
    public static boolean get(String key) {
        try {
            return (boolean) SPUtils.get(CyleraSDK.getContext(), key, false);
        } catch (Exception e) {
            return false;
        }
    }
}
