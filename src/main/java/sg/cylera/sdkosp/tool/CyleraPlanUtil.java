/*
 * Builds plan request objects from an ordered place list, picks today's plan from the user's
 * stored plans, and checks places against a plan's trip times. It also has small helpers for a
 * delete confirmation dialog and for editing the stored plan list. Stored plans are read from and
 * saved back through CyleraUserUtil. updateLocalPlanData does its read, edit and save on
 * CyleraThreadPool and then posts event 65 on the main thread; deletePlanFromLocalData does a
 * similar edit on the caller's thread. Time strings become milliseconds through
 * CyleraSDKUtil.formatTimeMills.
 */
package sg.cylera.sdkosp.tool;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlaceTempClosure;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.TodayPlan;
import sg.cylera.sdkosp.thread.CyleraMainHandler;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;

public class CyleraPlanUtil {

    /**
     * Builds a new plan that carries only what changed from lastPlan, which must be non-null. Ids
     * are compared with lastPlan.place_ids position by position, and any difference in length or
     * order sets change. Example: stored [4,7] with new places [7,4] differ at index 0, so
     * place_ids [7,4] and start 7 are set; new places [4,7] leave both unset. A null list always
     * sets an empty id array and a null start.
     */
    public static CyleraPlan assemblePlanParam(CyleraPlan lastPlan, boolean isChangeOrder, List<CyleraPlace> planList) {
        CyleraPlan newPlan = new CyleraPlan();
        if (planList != null) {
            int[] intIds = new int[planList.size()];
            boolean change = false;
            if (planList.size() > 0) {
                for (int i = 0; i < planList.size(); i++) {
                    intIds[i] = planList.get(i).id;
                    if (lastPlan.place_ids != null && lastPlan.place_ids.length == intIds.length) {
                        if (intIds[i] != lastPlan.place_ids[i]) {
                            change = true;
                        }
                    } else {
                        change = true;
                    }
                }
            } else {
                // An empty list counts as a change only when the stored plan still had ids; then
                // the empty array is sent and the start and next ids are cleared.
                if (lastPlan.place_ids != null && lastPlan.place_ids.length != 0) 
                    change = true;
            }
            if (change) {
                newPlan.place_ids = intIds;
                if (planList.size() > 0) {
                    newPlan.start_place_id = intIds[0];
                } else {
                    newPlan.start_place_id = null;
                    newPlan.next_place_id = null;
                }
            }
        } else {
            newPlan.start_place_id = null;
            newPlan.place_ids = new int[0];
        }
        if (isChangeOrder) {
            // && binds tighter than ||, so this reads as (stored flag true) or (stored flag null).
            // false is therefore set only when it differs from the stored flag or none was stored,
            // and the else branch mirrors this for true.
            if (lastPlan != null && lastPlan.no_order_change != null && lastPlan.no_order_change || lastPlan.no_order_change == null)
                newPlan.no_order_change = false;
        } else {
            if (lastPlan.no_order_change != null && !lastPlan.no_order_change || lastPlan.no_order_change == null)
                newPlan.no_order_change = true;
        }
        return newPlan;
    }
    /**
     * Unlike assemblePlanParam, this writes straight into lastPlan and returns that same object.
     * It sets place_ids and start_place_id whenever a list is given, and always sets
     * no_order_change. An empty list gives empty ids and clears the start and next ids. A null
     * list clears only start_place_id and keeps the old place_ids.
     */
    public static CyleraPlan assemblePlanParam2(CyleraPlan lastPlan, boolean isChangeOrder, List<CyleraPlace> planList) {
        CyleraPlan newPlan = lastPlan;
        if (planList != null) {
            int[] intIds = new int[planList.size()];
            for (int i = 0; i < planList.size(); i++) {
                intIds[i] = planList.get(i).id;
            }
            newPlan.place_ids = intIds;
            if (planList.size() > 0) {
                newPlan.start_place_id = intIds[0];
            } else {
                newPlan.start_place_id = null;
                newPlan.next_place_id = null;
            }
        } else {
            newPlan.start_place_id = null;
        }
        if (isChangeOrder) {
               newPlan.no_order_change = false;
        } else {
            newPlan.no_order_change = true;
        }
        return newPlan;
    }
    
    /**
     * Keeps plans whose trip_leave_time lies strictly between local midnight today and midnight
     * tomorrow and is still in the future. Of these it returns the one with the latest updated_at,
     * and sets isMultiToday when more than one qualified. Example: plans leaving at 10:00 and
     * 15:00 today, checked at 12:00, leave only the 15:00 plan, so isMultiToday stays false.
     * Returns null when no plan qualifies or parsing fails.
     */
    public static TodayPlan getTodaysPlan() {
        List<CyleraPlanResult> data = CyleraUserUtil.getUserPlans();
        long current = System.currentTimeMillis();
        Calendar calender = Calendar.getInstance();
        Date date = calender.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = dateFormat.format(date);  
        String DATE_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";  
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YMDHMS);
        try {
            // Formatting today's date and parsing it back cuts the current time down to local
            // midnight; adding one day gives the exclusive end of today.
            Date dateStart = dateFormat.parse(dateStr);
            calender = Calendar.getInstance();
            calender.setTime(dateStart);
            calender.add(Calendar.DAY_OF_MONTH, 1);
            Date dateEnd = calender.getTime();
            CyleraPlanResult planDate = null;
            Date planTimeUpdatedAt = null;
            boolean isMultiToday = false;
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    String planStartTime = data.get(i).trip_leave_time;
                    long time = CyleraSDKUtil.formatTimeMills(planStartTime);
                    Date date1 = new Date(time);
                    if (date1.after(dateStart) && date1.before(dateEnd)&&date1.after(new Date(current))) {
                        String planUpdateTime = data.get(i).updated_at;
                        long updatedTime = CyleraSDKUtil.formatTimeMills(planUpdateTime);
                        Date updateDate = new Date(updatedTime);
                        if (planTimeUpdatedAt == null) {
                            planTimeUpdatedAt = updateDate;
                            planDate = data.get(i);
                        } else {
                            isMultiToday = true;
                            // before() is strict, so when updated_at values are equal the plan
                            // found first in the list is kept.
                            if (planTimeUpdatedAt.before(updateDate)) {
                                planTimeUpdatedAt = updateDate;
                                planDate = data.get(i);
                            }
                        }
                    }
                }
            }
            if (planDate == null) return null;

            TodayPlan todayPlan = new TodayPlan(planDate,isMultiToday);
            return todayPlan;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns false only for a promotions or events place that has both start_date and end_date,
     * when the trip leave time is not strictly inside that window. A null plan, other categories
     * or missing dates give true. Both comparisons are strict: a promotion ending at 18:00 and a
     * trip leaving at 18:00 give false. place.category must be non-null when a plan is given.
     */
    public static boolean checkIfOutDate(CyleraPlanResult planResult, CyleraPlace place) {
        if (planResult != null) {
            String planTime = planResult.trip_leave_time;
            String category = place.category.name;
            String placeStartTime = place.start_date;
            String placeEndTime = place.end_date;
            if ((CyleraSDK.getContext().getString(R.string.cylera_promotions_category).equalsIgnoreCase(category) || (CyleraSDK.getContext().getString(R.string.cylera_events).equalsIgnoreCase(category))) && placeStartTime != null && placeEndTime != null) {
                Date placeStartDate = new Date(CyleraSDKUtil.formatTimeMills(placeStartTime));
                Date placeEndDate = new Date(CyleraSDKUtil.formatTimeMills(placeEndTime));
                Date tripLeaveDate = new Date(CyleraSDKUtil.formatTimeMills(planTime));
                LogUtils.e(placeStartTime+"----"+placeStartDate+"\n"+planTime+"----"+tripLeaveDate);
                if (tripLeaveDate.after(placeStartDate) && tripLeaveDate.before(placeEndDate) ) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true at the first temporary closure the trip is not clear of. A closure is skipped
     * only when trip_leave_time is after trip_start_time and either trip_leave_time is before the
     * closure start or trip_start_time is after the closure end. Example: start 09:00, leave
     * 12:00: a 13:00 to 14:00 closure is skipped, but a 10:00 to 11:00 closure returns true. A
     * null plan or no closures gives false.
     */
    public static boolean checkWhetherClosed(CyleraPlanResult planResult, CyleraPlace place) {
        if (planResult != null ) {
            List<CyleraPlaceTempClosure> temp_closure = place.temp_closure;
            if (temp_closure != null&&temp_closure.size()>0) {
                String planTime = planResult.trip_leave_time;
                String planStartTime = planResult.trip_start_time;
                Date tripLeaveDate = new Date(CyleraSDKUtil.formatTimeMills(planTime));
                Date tripStartDate = new Date(CyleraSDKUtil.formatTimeMills(planStartTime));
                for (CyleraPlaceTempClosure temp:temp_closure) {
                    Date tempStartDate = new Date(CyleraSDKUtil.formatTimeMills(temp.startDate));
                    Date tempEndDate = new Date(CyleraSDKUtil.formatTimeMills(temp.endDate));
                    if (tripLeaveDate.after(tripStartDate)&&(tripLeaveDate.before(tempStartDate)||tripStartDate.after(tempEndDate))) continue;
                    return true;

                }
            }
        }
        return false;
    }

    /**
     * True when the category equals any of five string resources (attractions, events, trails,
     * dining, promotions), ignoring case; a null category gives false, because
     * equalsIgnoreCase(null) is false.
     */
    public static boolean checkIfOutDate(String category) {
        String attractions = CyleraSDK.getContext().getString(R.string.cylera_attractions);
        String events = CyleraSDK.getContext().getString(R.string.cylera_events);
        String trails = CyleraSDK.getContext().getString(R.string.cylera_trails);
        String dining = CyleraSDK.getContext().getString(R.string.cylera_dining_category);
        String promotions = CyleraSDK.getContext().getString(R.string.cylera_promotions_category);
        if (attractions.equalsIgnoreCase(category) || events.equalsIgnoreCase(category) || trails.equalsIgnoreCase(category) || dining.equalsIgnoreCase(category) || promotions.equalsIgnoreCase(category)) {
            return true;
        }
        return false;
    }

    /**
     * Cancel only dismisses the dialog and OK runs the listener. The context must be able to show
     * a dialog, such as an Activity, and the call must be made on the main thread.
     */
    public static void deleteConfirmDialog(Context context, String text, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.cylera_tips))
                .setMessage(context.getString(R.string.cylera_sure_to_remove,text))
                .setNegativeButton(context.getString(R.string.cancel), null)
                .setPositiveButton(CyleraSDK.getContext().getString(R.string.ok), listener).show();
    }

    /**
     * Replaces the stored plan with the same id, ignoring case, at its position, or puts the
     * result at the front when no plan matches, then saves. This runs on a pool thread, so the
     * caller returns before the save. The event goes out on the main thread so that handlers can
     * touch views. A null result returns before anything is read, and no event is sent.
     */
    public static void updateLocalPlanData(CyleraPlanResult result) {
        CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {
            @Override
            public void run() {
                if (result == null) return;
                List<CyleraPlanResult> data = CyleraUserUtil.getUserPlans();
                if (data != null && data.size() > 0) {
                    int pos = -1;
                    for (int i = 0; i < data.size(); i++) {
                        CyleraPlanResult cyleraPlanResult = data.get(i);
                        // Every stored plan needs a non-null id, because equalsIgnoreCase is
                        // called on it.
                        if (cyleraPlanResult.id.equalsIgnoreCase(result.id)) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos != -1) 
                        data.set(pos, result);
                    else 
                        data.add(0, result);
                    CyleraUserUtil.saveUserPlans(data);
                } else {
                    data = new ArrayList<>();
                    data.add(0, result);
                    CyleraUserUtil.saveUserPlans(data);

                }
                CyleraMainHandler.doOnMainThread(() -> {
                    CyleraEventBusUtil.sendEvent(65);
                });

            }

            @Override
            public void afterExecuteOnUIThread() {
                super.afterExecuteOnUIThread();
            }
        });
    }

    /**
     * Removes the first stored plan whose id matches, ignoring case. This runs on the calling
     * thread and posts no event. The list is saved even when no id matched, and nothing is saved
     * when no plans are stored. id must be non-null.
     */
    public static void deletePlanFromLocalData(String id) {
        List<CyleraPlanResult> data = CyleraUserUtil.getUserPlans();
        if (data != null && data.size() > 0) {
            int pos = -1;
            for (int i = 0; i < data.size(); i++) {
                CyleraPlanResult cyleraPlanResult = data.get(i);
                if (id.equalsIgnoreCase(cyleraPlanResult.id)) {
                    pos = i;
                    break;
                }
            }
            if (pos != -1) data.remove(pos);
            CyleraUserUtil.saveUserPlans(data);
        }
    }

    /**
     * Pass-through to the same stored plan list that getTodaysPlan and the update helpers read.
     */
    public static List<CyleraPlanResult> getPlans() {
        return CyleraUserUtil.getUserPlans();
    }

}
