/*
 * Collects a trip title, day, budget and either a preset period (morning, afternoon, full day) or
 * explicit arrival and leave times, then turns them into a CyleraPlan that is sent through
 * HttpHelper or handed to the auto-generation screen. init wires the listeners and reads the
 * intent extras, and renderUIByMode either prefills everything from a CyleraPlanResult under
 * "plan_data" (edit mode) or picks the visible buttons from "plan_mode". The pickers write into
 * shared fields (tripStartTime, tripBudget, chooseIndex, arrivalDetailTime, leaveDetailTime),
 * which startCreatePlanPage validates and setArrivalLeaveTime combines into start and leave times.
 * Network results arrive later in onActivityReceiveEvent, which dismisses the progress bar and
 * then navigates or finishes.
 */
package sg.cylera.sdkosp.ui.activity.plan;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraSdknewItineraryBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.ui.activity.CyleraSDKBaseActivity;
import sg.cylera.sdkosp.ui.fragment.plan.CyleraCreatePlanMapFragment;
import sg.cylera.sdkosp.ui.helper.CyleraAddPlanSuccessPopHelper;
import sg.cylera.sdkosp.ui.widget.WheelView;

/**
 * 设置行程界面
 */

public class CyleraSDKNewItineraryActivity extends CyleraSDKBaseActivity implements View.OnClickListener {
    ActivityCyleraSdknewItineraryBinding binding;
    /**
     * Zero means no budget chosen, and startCreatePlanPage refuses to go on while it is zero; the
     * budget picker sets 50, 150 or 10000, and edit mode copies the loaded plan's budget.
     */
    private float tripBudget = 0;
    /**
     * The three period tabs in the order morning, afternoon, full day, so an array index equals
     * chooseIndex.
     */
    TextView[] tvs;
    /**
     * Detail-mode times as "HH:mm" strings; null means not picked, and both are cleared each time
     * the switch is toggled.
     */
    private String arrivalDetailTime;
    private String leaveDetailTime;
    /**
     * 0 is morning, 1 afternoon and 2 full day; it selects the preset hours in
     * setDefaultArrivalAndLeaveTime and setArrivalLeaveTime.
     */
    private int chooseIndex = 0;
    private String formatTimePattern = "yyyy-MM-dd HH:mm";
    /**
     * The trailing space is needed: a day formatted with this pattern plus an "HH:mm" string such
     * as "09:30" gives text in formatTimePattern that parseTime can read.
     */
    private String formatYearPattern = "yyyy-MM-dd ";
    private String formatHourPattern = "HH:mm";
    /**
     * Only the chosen day, formatted with formatYearPattern including its trailing space; null
     * until a date is picked or an edited plan is loaded.
     */
    private String tripStartTime;
    /**
     * Filled by getDate with the current moment and used as the initial values of the date and
     * time pickers.
     */
    private int hour;
    private int min;
    /**
     * Preset period bounds; renderUIByMode compares them as strings with formatted plan times, so
     * they must stay zero-padded "HH:mm".
     */
    private String morning_start = "09:30";
    private String morining_end = "12:00";
    private String afternoon_start = "12:30";
    private String afternoon_end = "18:30";
    private CyleraPlan plan;
    private boolean isEditMode = false;
    private String userId;
    /**
     * Read from the "plan_mode" extra, defaulting to MODE_EDIT; MODE_CREATE_ADD changes the
     * buttons, requires selected places before creating and shows a success popup instead of
     * opening the plan map.
     */
    private int currentMode = 0;
    private int year;
    private int month;
    private int day;
    /**
     * Refreshed by getDate; the date picker uses its time as the earliest selectable date.
     */
    private Calendar currentCalendar;
    /**
     * Two-digit hour and minute strings from the last time-picker result.
     */
    private String selectHour;
    private String selectMin;


    /**
     * Values written to plan.trip_type; a loaded plan of type TRIP_TYPE_DETAIL turns the
     * detail-time switch on in edit mode.
     */
    private static final String TRIP_TYPE_MORNING = "half_day_morning";
    private static final String TRIP_TYPE_AFTERNOON = "half_day_afternoon";
    private static final String TRIP_TYPE_WHOLE_DAY = "full_day";
    private static final String TRIP_TYPE_DETAIL = "detail";

    @Override
    public void init() {
        binding.titlebar.setLeftOnClickListener(v -> finish());
        binding.tvMorning.setOnClickListener(this);
        binding.tvAfternoon.setOnClickListener(this);
        binding.tvFullday.setOnClickListener(this);
        binding.btnCreatePlan.setOnClickListener(this);
        binding.btnAutoPlan.setOnClickListener(this);
        binding.etTime.setOnClickListener(this);
        binding.etBudget.setOnClickListener(this);
        binding.etArrivalTime.setOnClickListener(this);
        binding.etLeaveTime.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        // tvs must exist before renderChooseBar runs, since that method loops over it; morning is
        // selected by default.
        tvs = new TextView[]{binding.tvMorning, binding.tvAfternoon, binding.tvFullday};
        renderChooseBar(0);
        binding.etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The floating label above the title field shows only while the field has text.
                if (StringUtils.isEmpty(s.toString()))
                    binding.tvTitles.setVisibility(View.INVISIBLE);
                else
                    binding.tvTitles.setVisibility(View.VISIBLE);
            }
        });
        // Switching between preset periods and explicit times clears both detail times first, so
        // stale values from an earlier toggle cannot pass the null check in startCreatePlanPage;
        // turning it on refills them from the current chooseIndex.
        binding.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            leaveDetailTime = null;
            arrivalDetailTime = null;
            binding.etArrivalTime.setText("");
            binding.etLeaveTime.setText("");
            if (isChecked) {
                binding.tvArrivalTime.setVisibility(View.VISIBLE);
                binding.tvLeaveTime.setVisibility(View.VISIBLE);
                binding.linearHowlongLayout.setVisibility(View.GONE);
                binding.relaDetailTime.setVisibility(View.VISIBLE);
                setDefaultArrivalAndLeaveTime();
            } else {
                binding.linearHowlongLayout.setVisibility(View.VISIBLE);
                binding.relaDetailTime.setVisibility(View.GONE);
                binding.tvArrivalTime.setVisibility(View.INVISIBLE);
                binding.tvLeaveTime.setVisibility(View.INVISIBLE);

            }
        });
        // Extras are read after the switch listener is attached, because renderUIByMode may call
        // setChecked and relies on the listener to reshape the layout.
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        currentMode = getIntent().getIntExtra("plan_mode", CyleraCreatePlanMapFragment.MODE_EDIT);
        renderUIByMode();

    }

    /**
     * Fills detail times from the selected period, e.g. chooseIndex 2 gives arrival "09:30" and
     * leave "18:30".
     */
    private void setDefaultArrivalAndLeaveTime() {
        switch (chooseIndex) {
            case 0:
                arrivalDetailTime = morning_start;
                leaveDetailTime = morining_end;
                break;
            case 1:
                arrivalDetailTime = afternoon_start;
                leaveDetailTime = afternoon_end;
                break;
            case 2:
                arrivalDetailTime = morning_start;
                leaveDetailTime = afternoon_end;
                break;
        }
        binding.etLeaveTime.setText(leaveDetailTime);
        binding.etArrivalTime.setText(arrivalDetailTime);
    }

    private void renderUIByMode() {
        if (isEditMode) {
            // Edit mode expects a CyleraPlanResult under "plan_data"; its times are shown in plan
            // format and its start day and budget are copied into the shared fields.
            CyleraPlanResult planResult = getIntent().getParcelableExtra("plan_data");
            plan = planResult.getPlan();
            binding.btnCreatePlan.setVisibility(View.GONE);
            binding.btnAutoPlan.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.VISIBLE);
            binding.etTitle.setText(planResult.name);
            binding.tvBudget.setVisibility(View.VISIBLE);
            binding.etBudget.setText(getBudgetByCount(planResult.budget));
            binding.titlebar.setTitle(getString(R.string.cylera_plan_setting));
            binding.tvTime.setVisibility(View.VISIBLE);
            binding.etTime.setText(CyleraSDKUtil.formatPlanTime(planResult.trip_start_time));
            // Server time strings become milliseconds and then "HH:mm" so they can be matched
            // against the preset bounds below.
            String startTime = formatTime(formatHourPattern, CyleraSDKUtil.formatTimeMills(planResult.trip_start_time));
            String endTime = formatTime(formatHourPattern, CyleraSDKUtil.formatTimeMills(planResult.trip_leave_time));

            leaveDetailTime = null;
            arrivalDetailTime = null;
            if (TRIP_TYPE_DETAIL.equals(plan.trip_type)) {
                // setChecked fires the switch listener, which clears and fills defaults first; the
                // lines after it then overwrite those defaults with the plan's own times.
                binding.switchView.setChecked(true);
                binding.etArrivalTime.setText(startTime);
                binding.etLeaveTime.setText(endTime);
                arrivalDetailTime = startTime;
                leaveDetailTime = endTime;
            } else {
                // For preset plans the start and end pair picks the tab, e.g. "12:30" and "18:30"
                // select afternoon; if no pair matches, the morning tab chosen in init stays
                // selected.
                if (morning_start.equalsIgnoreCase(startTime) && morining_end.equalsIgnoreCase(endTime))
                    renderChooseBar(0);
                else if (afternoon_start.equalsIgnoreCase(startTime) && afternoon_end.equalsIgnoreCase(endTime))
                    renderChooseBar(1);
                else if (morning_start.equalsIgnoreCase(startTime) && afternoon_end.equalsIgnoreCase(endTime))
                    renderChooseBar(2);
            }
            tripBudget = planResult.budget;
            // Rebuilding tripStartTime from the plan lets a save reuse the plan's day without the
            // date picker being opened.
            tripStartTime = formatTime(formatYearPattern, CyleraSDKUtil.formatTimeMills(planResult.trip_start_time));
            userId = planResult.user_id;
        } else {
            userId = getIntent().getStringExtra("userId");
            // Create-add mode shows only the save button with its own label; other create modes
            // offer manual and auto creation.
            if (currentMode == CyleraCreatePlanMapFragment.MODE_CREATE_ADD) {
                binding.btnCreatePlan.setVisibility(View.GONE);
                binding.btnAutoPlan.setVisibility(View.GONE);
                binding.btnSave.setVisibility(View.VISIBLE);
                binding.tvSave.setText(getString(R.string.cylera_create_add));

            } else {
                binding.btnCreatePlan.setVisibility(View.VISIBLE);
                binding.btnAutoPlan.setVisibility(View.VISIBLE);
                binding.btnSave.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Reverses the budget picker's mapping: 50 gives the first label, 150 the second, and any
     * other amount, including 10000, the third; the budget_range array order must match
     * showBudgetPicker.
     */
    private String getBudgetByCount(float budget) {
        String[] budgets = getResources().getStringArray(R.array.budget_range);
        if (budget == 50)
            return budgets[0];
        else if (budget == 150)
            return budgets[1];
        else
            return budgets[2];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylera_sdknew_itinerary);
        init();
    }

    /**
     * Save and manual create both call startCreatePlanPage(false); what happens next depends on
     * isEditMode and currentMode.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_morning) {
            renderChooseBar(0);
        } else if (id == R.id.tv_afternoon) {
            renderChooseBar(1);
        } else if (id == R.id.tv_fullday) {
            renderChooseBar(2);
        } else if (id == R.id.btn_create_plan) {
            startCreatePlanPage(false);
        } else if (id == R.id.et_budget) {
            showBudgetPicker();
        } else if (id == R.id.et_time) {
            showDatePicker();
        } else if (id == R.id.btn_auto_plan) {
            startCreatePlanPage(true);
        } else if (id == R.id.et_arrival_time) {
            showTimePicker(true);
        } else if (id == R.id.et_leave_time) {
            showTimePicker(false);
        } else if (id == R.id.btn_save) {
            startCreatePlanPage(false);
        }
    }

    /**
     * Snapshot of now; the month is zero-based as Calendar returns it, which is what
     * DatePickerDialog expects.
     */
    private void getDate() {
        currentCalendar = Calendar.getInstance();
        year = currentCalendar.get(Calendar.YEAR);
        month = currentCalendar.get(Calendar.MONTH);
        day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        min = currentCalendar.get(Calendar.MINUTE);
    }


    /**
     * The picker always opens at the current time, not the time already shown; the result is
     * zero-padded with DecimalFormat("00"), so hour 9 and minute 5 become "09:05", keeping the
     * concatenation in setArrivalLeaveTime parseable.
     */
    private void showTimePicker(boolean isArrival) {
        getDate();
        TimePickerDialog pickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            DecimalFormat decimalFormat = new DecimalFormat("00");
            selectHour = decimalFormat.format(hourOfDay);
            selectMin = decimalFormat.format(minute);
            if (isArrival) {
                this.arrivalDetailTime = selectHour + ":" + selectMin;
                binding.etArrivalTime.setText(arrivalDetailTime);
                LogUtils.e(arrivalDetailTime);

            } else {
                this.leaveDetailTime = selectHour + ":" + selectMin;
                LogUtils.e(leaveDetailTime);
                binding.etLeaveTime.setText(leaveDetailTime);

            }
        }, hour, min, true);
        pickerDialog.show();
    }

    private void showDatePicker() {
        getDate();
        // No date-set listener is given; the date is read from the picker in the OK button
        // instead, and the minimum date blocks days before today while today itself stays
        // selectable.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 0, null, year, month, day);
        datePickerDialog.getDatePicker().setMinDate(currentCalendar.getTime().getTime());
        datePickerDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int y = datePickerDialog.getDatePicker().getYear();
                int m = datePickerDialog.getDatePicker().getMonth();
                int d = datePickerDialog.getDatePicker().getDayOfMonth();
                try {
                    Calendar calendar = Calendar.getInstance();
                    // set(y, m, d) keeps the current time-of-day fields, but only the day survives
                    // since tripStartTime is formatted with formatYearPattern.
                    calendar.set(y, m, d);
                    LogUtils.e(calendar.getTime().toString());
                    long time = calendar.getTime().getTime();
                    // The display text goes through formatServerTime and then formatPlanTime, the
                    // same display path used for loaded plans.
                    String temp = CyleraSDKUtil.formatServerTime(time);
                    binding.etTime.setText(CyleraSDKUtil.formatPlanTime(temp));
                    tripStartTime = formatTime(formatYearPattern, time);
                    LogUtils.e(tripStartTime + "");
                    binding.tvTime.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        datePickerDialog.show();
    }

    /**
     * Uses the default locale and time zone; returns null if formatting throws.
     */
    private String formatTime(String pattern, long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            return simpleDateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when parsing fails, e.g. when tripStartTime or a detail time is missing; outside
     * edit mode a 0 start is earlier than now, so setArrivalLeaveTime rejects it.
     */
    private long parseTime(String pattern, String time) {
        LogUtils.e("time:" + time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            Date date = simpleDateFormat.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The nested checks run in order title, day, detail times (only while the switch is on) and
     * budget; the first failure shows its own toast and stops. Passing input then takes one of
     * four routes: update in edit mode, create with selected places in create-add mode, plain
     * create, or auto generation.
     */
    private void startCreatePlanPage(boolean isAutoGeneration) {
        String title = binding.etTitle.getText().toString().trim();
        boolean canContinieExcute;
        if (!StringUtils.isEmpty(title))
            if (tripStartTime != null && !StringUtils.isEmpty(tripStartTime))
                if ((binding.switchView.isChecked() && arrivalDetailTime != null && leaveDetailTime != null) || !binding.switchView.isChecked())
                    if (tripBudget != 0) {
                        // A fresh plan replaces any loaded one; goToAutoGeneration and
                        // goToPlanEdit later read this field.
                        plan = new CyleraPlan();
                        plan.budget = tripBudget;
                        plan.name = title;
                        canContinieExcute = setArrivalLeaveTime(plan);
                        if (!canContinieExcute) //时间不合法，直接返回
                            return;
                        plan.user_id = userId;
                        // The progress bar is shown before branching; network routes dismiss it in
                        // onActivityReceiveEvent, the others dismiss it directly.
                        showLoadingProgressBar();
                        if (isEditMode) {
                            // The update is keyed by the id of the plan passed in, sent as a
                            // string.
                            CyleraPlanResult planResult = getIntent().getParcelableExtra("plan_data");
                            HttpHelper.planUpdate(planResult.id + "", plan);
                        } else {
                            if (!isAutoGeneration) {
                                if (currentMode == CyleraCreatePlanMapFragment.MODE_CREATE_ADD) {
                                    ArrayList<CyleraPlace> selectList = getIntent().getParcelableArrayListExtra("select_place_list");
                                    // In mode 3, nothing is sent when no places were passed in; the progress
                                    // bar goes and a message says so.
                                    if (selectList != null && selectList.size() > 0) {
                                        plan = CyleraPlanUtil.assemblePlanParam2(plan, false, selectList);
                                        HttpHelper.planCreate(plan);
                                    } else {
                                        dimissProgressBar();
                                        toast(R.string.cylera_select_marker);
                                    }

                                } else
                                    HttpHelper.planCreate(plan);
                            } else {
                                goToAutoGeneration();
                            }

                        }
                    } else
                        toast(R.string.cylera_budget_needed);
                else
                    toast(R.string.cylera_please_pick_detail_time);
            else
                toast(getString(R.string.cylera_arrval_time_need));
        else
            toast(getString(R.string.cylera_title_cant_be_empty));
    }

    /**
     * 根据所选时段或详细时间，设置行程的类型、开始时间和结束时间：
     * 1.上午：09:30 - 12:00
     * 2.下午：12:30 - 18:30
     * 3.全天：09:30 - 18:30
     * 4.详细时间：使用用户选择的到达和离开时间
     * 开始时间晚于结束时间，或非编辑模式下开始时间早于当前时间时，提示并返回 false
     *
     * @param plan
     * @return 时间是否合法
     */

    private boolean setArrivalLeaveTime(CyleraPlan plan) {
        String time = null;
        String timeEnd = null;
        String trip_type = null;
        if (!binding.switchView.isChecked()) {
            switch (chooseIndex) {
                case 0:
                    // E.g. a day in formatYearPattern plus "09:30" yields a full formatTimePattern
                    // string for parseTime.
                    time = tripStartTime + morning_start;
                    timeEnd = tripStartTime + morining_end;
                    trip_type = TRIP_TYPE_MORNING;
                    break;
                case 1:
                    time = tripStartTime + afternoon_start;
                    timeEnd = tripStartTime + afternoon_end;
                    trip_type = TRIP_TYPE_AFTERNOON;
                    break;
                case 2:
                    time = tripStartTime + morning_start;
                    timeEnd = tripStartTime + afternoon_end;
                    trip_type = TRIP_TYPE_WHOLE_DAY;
                    break;
            }
            plan.trip_type = trip_type;

            long startTimeMills = parseTime(formatTimePattern, time);
            long endTimeMills = parseTime(formatTimePattern, timeEnd);
            long currentTimeMills = System.currentTimeMillis();
            if (startTimeMills > endTimeMills) {
                toast(getString(R.string.cylera_starttime_bigger_endtime));
                return false;
            }
            // The past-start check is skipped in edit mode, so an existing plan whose start has
            // already passed can still be saved.
            if (!isEditMode)
                if (startTimeMills < currentTimeMills) {
                    toast(getString(R.string.cylera_starttime_bigger_currenttime));
                    return false;
                }
            // Both bounds are converted to the server time format the plan carries.
            plan.start_time = CyleraSDKUtil.formatServerTime(startTimeMills);
            plan.leave_time = CyleraSDKUtil.formatServerTime(endTimeMills);
        } else {
            plan.trip_type = TRIP_TYPE_DETAIL;
            time = tripStartTime + arrivalDetailTime;
            timeEnd = tripStartTime + leaveDetailTime;
            long startTimeMills = parseTime(formatTimePattern, time);
            long endTimeMills = parseTime(formatTimePattern, timeEnd);
            long currentTimeMills = System.currentTimeMillis();
            // User-picked times can be reversed, e.g. arrival "15:00" with leave "10:00" fails
            // here; equal times pass.
            if (startTimeMills > endTimeMills) {
                toast(getString(R.string.cylera_starttime_bigger_endtime));
                return false;
            }
            if (!isEditMode)
                if (startTimeMills < currentTimeMills) {
                    toast(getString(R.string.cylera_starttime_bigger_currenttime));
                    return false;
                }
            plan.start_time = CyleraSDKUtil.formatServerTime(startTimeMills);
            plan.leave_time = CyleraSDKUtil.formatServerTime(endTimeMills);

        }
        return true;

    }

    /**
     * The wheel lists budget_range and always starts at the first item; only pressing OK writes
     * tripBudget, mapping index 0, 1, 2 to 50, 150, 10000, the values getBudgetByCount turns back
     * into labels.
     */
    private void showBudgetPicker() {
        View outerView = LayoutInflater.from(this).inflate(R.layout.cylera_wheel_view, null);
        WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(getResources().getStringArray(R.array.budget_range)));
        wv.setSeletion(0);
        new AlertDialog.Builder(this).setTitle(getString(R.string.cylera_select_budget)).setView(outerView).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int selectedIndex = wv.getSeletedIndex();
                String item = wv.getSeletedItem();
                binding.etBudget.setText(item);
                binding.tvBudget.setVisibility(View.VISIBLE);
                LogUtils.e(selectedIndex + "");
                switch (selectedIndex) {
                    case 0:
                        tripBudget = 50;
                        break;
                    case 1:
                        tripBudget = 150;
                        break;
                    case 2:
                        tripBudget = 10000;
                        break;
                }
            }
        }).create().show();
    }

    /**
     * The selected tab is disabled, so clicking it again does nothing, and its text turns white;
     * the others are re-enabled in gunmetal. Detail times are not reset here.
     */
    private void renderChooseBar(int index) {
        chooseIndex = index;
        for (int i = 0; i < tvs.length; i++) {
            if (i == index) {
                tvs[i].setEnabled(false);
                tvs[i].setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            } else {
                tvs[i].setEnabled(true);
                tvs[i].setTextColor(ContextCompat.getColor(mActivity, R.color.cylera_gunmetal));
            }
        }
    }

    @Override
    public void onActivityReceiveEvent(CommonEvent commonEvent) {
        // The progress bar is dismissed for every event type, before the type is examined.
        dimissProgressBar();
        switch (commonEvent.getEventType()) {
            case 20:
                // On success the response's itinerary either opens the success popup in create-add
                // mode or is handed to goToPlanEdit; on failure the event message is parsed for
                // the alert.
                if (commonEvent.isSuccessful()) {
                    CyleraPlanBuildResp resp = (CyleraPlanBuildResp) commonEvent.getData();
                    if (currentMode == CyleraCreatePlanMapFragment.MODE_CREATE_ADD) {
                        startCreateSuccessPage(resp.itinerary);
                    } else {
                        CyleraPlanResult result = resp.itinerary;
                        goToPlanEdit(result);
                    }
                } else
                    showAlert(getString(R.string.cylera_error), CyleraSDKUtil.parseMsg(commonEvent.getMessage()));
                break;
            case 22:
                // On success the updated plan is broadcast to both the map and the list before
                // this screen closes.
                if (commonEvent.isSuccessful()) {
                    CyleraPlanBuildResp resp = (CyleraPlanBuildResp) commonEvent.getData();
                    CyleraPlanResult planResult = resp.itinerary;
                    CyleraEventBusUtil.sendUpdatePlanEventToMap(planResult);
                    CyleraEventBusUtil.sendUpdatePlanEventToList(planResult);
                    finish();
                } else
                    showAlert(getString(R.string.cylera_error), getString(R.string.cylera_save_error));
                break;
            case 25:
                finish();
                break;
        }
    }

    /**
     * No request is made here: the unsaved plan goes to CyleraSDKCreateDayPlanActivity, and this
     * screen stays open.
     */
    private void goToAutoGeneration() {
        Intent intent = new Intent(mActivity, CyleraSDKCreateDayPlanActivity.class);
        intent.putExtra("plan_data", plan);
        startActivity(intent);
        dimissProgressBar();
    }

    /**
     * The response's user_id is overwritten with the one from the plan this screen built; the
     * bundle is nested under "data", selected places are forwarded only when non-empty, and local
     * plan data is updated after the map screen starts.
     */
    private void goToPlanEdit(CyleraPlanResult result) {
        result.user_id = plan.user_id;
        Intent intent = new Intent(mActivity, CyleraSDKPlanMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("plan_data", result);
        bundle.putInt("plan_mode", currentMode);
        //处理添加mode下，是否有选择的地址
        ArrayList<CyleraPlace> selectList = getIntent().getParcelableArrayListExtra("select_place_list");
        if (selectList != null && selectList.size() > 0)
            bundle.putParcelableArrayList("select_place_list", selectList);
        intent.putExtra("data", bundle);
        startActivity(intent);
        CyleraPlanUtil.updateLocalPlanData(result);
    }

    /**
     * Shows the create-add success popup for the returned itinerary; this screen stays open.
     */
    private void startCreateSuccessPage(CyleraPlanResult planResult) {
        new CyleraAddPlanSuccessPopHelper(this, planResult).showPop();
    }
}
