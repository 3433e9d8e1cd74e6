/*
 * Shows one plan's places as a reorderable list inside a card that animates open from a screen
 * position passed in the intent and animates back before the activity finishes. init reads that
 * position and builds the adapter, then setAdapterData builds the rows on a pool thread and hands
 * them to setData, which fills the header and, the first time only, starts the opening animation.
 * That animation also calls HttpHelper.getPlan with code 86, one of the event types
 * onActivityReceiveEvent handles. Deleting or dragging a row sends the edited places through
 * updatePlan. Its reply, or events 22, 57, 67 and 86, replaces planResult, rebuilds the rows and
 * is broadcast as event 36.
 */
package sg.cylera.sdkosp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityCyleraTodayPlanBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.CyleraPlanAdapterModel;
import sg.cylera.sdkosp.sdk.CyleraSDK;
import sg.cylera.sdkosp.sdk.model.CyleraIndex;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraPlanResult;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraPlaceUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.adapter.CyleraPlanEditViewListAdapter;

public class CyleraTodayPlanActivity extends CyleraSDKBaseActivity implements OnItemDragListener {
    /**
     * True while either animation runs. onBackPressed and the close button ignore presses while it
     * is set, so a second open or close cannot start on top of one in progress.
     */
    boolean isAnim = false;
    private ActivityCyleraTodayPlanBinding binding;
    /**
     * One entry per place. The place model sits at key 0 and, when a route follows it, the route
     * model sits at key 1. The adapter holds this same list, so it is only changed in place, by
     * clear and addAll on the UI thread.
     */
    private List<SparseArray<CyleraPlanAdapterModel>> list;
    public static final int REQUEST_CODE = 119;
    /**
     * Current itinerary. It is read by the pool thread in setAdapterData and replaced whole
     * whenever a reply carries a new itinerary.
     */
    private CyleraPlanResult planResult;
    private CyleraPlanEditViewListAdapter adapter;
    /**
     * Taken from planResult; supplies the id for getPlan and the base for the update request built
     * in updatePlan.
     */
    private CyleraPlan plan;
    /**
     * Set on every update attempt, including ones that fail, so onDestroy then sends an update
     * event.
     */
    private boolean isChangeData = false;
    /**
     * Cleared in the same posted runnable that starts the opening animation, so later setData
     * calls after a rebuild do not replay it.
     */
    private boolean isFirstAnim = true;
    /**
     * Milliseconds per stage. Opening and closing each run two stages, so closing takes about 400
     * ms plus the 200 ms delay before finish.
     */
    private long duration = 200;
    private boolean hasMultipleTodayPlan = false;

    @Override
    public void init() {
        BarUtils.transparentStatusBar(this);
        binding.setClickListener(this);
        // The LOCATION_SCREEN extra must hold the card's x and y on screen. y is shifted up by the
        // status bar height, the same offset anim applies, so the card starts exactly where anim
        // expects it.
        int[] location = getIntent().getIntArrayExtra("LOCATION_SCREEN");
        binding.cardPlan.setX(location[0]);
        binding.cardPlan.setY(location[1] - BarUtils.getStatusBarHeight());

        initAdapter();
        hasMultipleTodayPlan = getIntent().getBooleanExtra("HAS_MULTIPLE_TODAY_PLAN", false);
        if(hasMultipleTodayPlan){
            binding.multiplePlanNotice.setVisibility(View.VISIBLE);
        }else{
            binding.multiplePlanNotice.setVisibility(View.GONE);
        }
    }

    private void setEmptyView() {
        // Setting an empty view from a layout id inflates it against the bound RecyclerView, so
        // binding has to come first.
        adapter.bindToRecyclerView(binding.recyclerview);
        adapter.setEmptyView(R.layout.cylera_plan_empty_layout);
        View emptyView = adapter.getEmptyView();
        TextView textView = emptyView.findViewById(R.id.tv_name);
        TextView tvSubname = emptyView.findViewById(R.id.tv_subname);
        tvSubname.setText(getString(R.string.cylera_add_something_new_now));
        textView.setText(getString(R.string.cylera_plan));
    }

    private void initAdapter() {
        // When plan_data is absent, planResult and plan stay null, setAdapterData builds no rows
        // and the empty layout shows.
        planResult = getIntent().getParcelableExtra("plan_data");
        if (planResult != null) {
            plan = planResult.getPlan();
        }
        list = new ArrayList<>();
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CyleraPlanEditViewListAdapter(list);
        setEmptyView();
        binding.recyclerview.setAdapter(adapter);
        // The callback moves rows within the adapter's list as the user drags. onItemDragEnd then
        // repeats the move in planResult.places.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerview);
        adapter.setOnItemDragListener(this);
        adapter.enableDragItem(itemTouchHelper);
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            // The place of row i is always at key 0. canInvokePlaceClick decides whether the click
            // reaches the SDK's window detail listener.
            CyleraPlace fromPlace = list.get(i).get(0).place;
            if (!CyleraSDKUtil.canInvokePlaceClick(fromPlace)) return;
            if (fromPlace != null) {
                CyleraSDKUtil.getSDKFunction().getWindowDetailClickListener().onClick(false, fromPlace.convertToCyleraIndex());
            }
        });
        adapter.setOnItemChildClickListener((baseQuickAdapter, view1, pos) -> {
            int viewId = view1.getId();
            if (viewId == R.id.frame_delete) {
                // The index into planResult.places matches the row index because there is exactly
                // one row per place. The update is built from a copy without the place; planResult
                // then takes its own list back, so it stays in step with the rows until a reply
                // replaces it, and a refused update leaves both as they were.
                CyleraPlanUtil.deleteConfirmDialog(mActivity, planResult.places.get(pos).name, (dialog, which) -> {
                    List<CyleraPlace> places = planResult.places;
                    planResult.places = new ArrayList<>(places);
                    CyleraPlaceUtil.removePlace(planResult.places, places.get(pos));
                    updatePlan(false);
                    planResult.places = places;
                });
            } else if (viewId == R.id.linear_route) {
                try {
                    // Routes from this row's place to the next row's place. On the last row
                    // list.get(pos + 1) throws, and the catch only prints the exception.
                    CyleraPlace toPlace = list.get(pos + 1).get(0).place;
                    CyleraPlace fromPlace = list.get(pos).get(0).place;
                    CyleraSDK.getSDKManager().startNavigation(mActivity, fromPlace.convertToCyleraIndexWithLevelTwoId(), toPlace.convertToCyleraIndexWithLevelTwoId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (viewId == R.id.frame_navi) {
                // Event 56 is posted before navigation starts. A null start index is passed, with
                // this row's place as the destination.
                CyleraPlace place = list.get(pos).get(0).place;
                startToMonitoringUserLocation(place);
                CyleraIndex fromCyleraIndex = place.convertToCyleraIndexWithLevelTwoId();
                CyleraSDK.getSDKManager().startNavigation(mActivity, null, fromCyleraIndex);
            }
        });
        setAdapterData();
    }

    private void setData() {
        // With a next place the header shows its thumbnail and name; with none it shows the
        // finished panel instead.
        if (planResult != null) {
            binding.tvPlanName.setText(planResult.name);
            CyleraPlace place = planResult.next_place;
            if (place != null) {
                LogUtils.e("next place:" + place.toString());
                binding.linearFinished.setVisibility(View.GONE);
                binding.linearNext.setVisibility(View.VISIBLE);
                CyleraImageUtil.getGlide(place.thumbnail).into(binding.ivNextIcon);
                binding.tvNextName.setText(place.name);
            } else {
                binding.linearNext.setVisibility(View.GONE);
                binding.linearFinished.setVisibility(View.VISIBLE);
            }
        }
        if (isFirstAnim) {
            // Posting defers the animation until after layout, when the container and card report
            // real sizes. anim divides by the card's width and height.
            binding.cardContainer.post(() -> {
                anim(true);
                isFirstAnim = false;
            });
        }
    }

    // Expands the plan card from its origin on screen to the full container, or collapses it back and finishes.
    private void anim(boolean isIn) {
        isAnim = true;
        int[] location = getIntent().getIntArrayExtra("LOCATION_SCREEN");
        int[] toLoacation = new int[2];
        binding.cardContainer.getLocationOnScreen(toLoacation);
        int toWidth = binding.cardContainer.getWidth();
        int toHeight = binding.cardContainer.getHeight();
        // Scale factors come from the size ratios. For example, a 300 by 200 card and a 900 by
        // 1200 container give 3 and 6. With the pivot at 0,0 the card grows from its top-left
        // corner while the translation moves that corner onto the container.
        float scaleWidth = (float) toWidth / binding.cardPlan.getWidth();
        float scaleHeight = (float) toHeight / binding.cardPlan.getHeight();
        if (isIn) {
            binding.cardPlan.setX(location[0]);
            binding.cardPlan.setY(location[1] - BarUtils.getStatusBarHeight());
            ViewAnimator.animate(binding.cardPlan)
                    .waitForHeight()
                    .scaleX(1, scaleWidth)
                    .scaleY(1, scaleHeight)
                    .pivotX(0)
                    .pivotY(0)
                    .translationY(location[1] - BarUtils.getStatusBarHeight(), toLoacation[1] - BarUtils.getStatusBarHeight())
                    .translationX(location[0], toLoacation[0])
                    .custom(new AnimationListener.Update<CardView>() {
                        @Override
                        public void update(CardView view1, float value) {
                            view1.setRadius(value);
                        }
                    }, SizeUtils.dp2px(18), SizeUtils.dp2px(3))
                    .decelerate()
                    .duration(duration)
                    .onStop(() -> {
                        // The content is made visible only after the card has reached full size,
                        // and then fades in over it. After the fade, the card is hidden and the
                        // outside is dimmed.
                        binding.parentContainer.setVisibility(View.VISIBLE);
                    }).thenAnimate(binding.parentContainer)
                    .fadeIn()
                    .duration(duration)
                    .accelerate()
                    .onStop(() -> {
                        binding.cardPlan.setVisibility(View.INVISIBLE);
                        isAnim = false;
                        binding.frameOutside.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.cylera_black_50));
                    }).start();
            HttpHelper.getPlan(plan.id + "", 86);
        } else {
            // Reverse order: the background is cleared, the content fades out, and then the card
            // is shown again and shrinks back to its start position.
            ViewAnimator.animate(binding.parentContainer)
                    .onStart(() -> {
                        binding.frameOutside.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                    })
                    .fadeOut()
                    .duration(duration)
                    .interpolator(new LinearInterpolator())
                    .onStop(() -> {
                        binding.cardPlan.setVisibility(View.VISIBLE);
                    }).thenAnimate(binding.cardPlan)
                    .scaleX(scaleWidth, 1)
                    .scaleY(scaleHeight, 1)
                    .pivotX(0)
                    .pivotY(0)
                    .translationY(toLoacation[1] - BarUtils.getStatusBarHeight(), location[1] - BarUtils.getStatusBarHeight())
                    .translationX(toLoacation[0], location[0])
                    .custom(new AnimationListener.Update<CardView>() {
                        @Override
                        public void update(CardView view1, float value) {
                            view1.setRadius(value);
                        }
                    }, SizeUtils.dp2px(3), SizeUtils.dp2px(18))
                    .duration(duration)
                    .onStop(() -> {
                        binding.tvTodayplan.setVisibility(View.VISIBLE);
                        // After the card is back at the start, a 200 ms delay passes before it is
                        // hidden, event 35 is sent and the activity finishes.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            binding.cardPlan.setVisibility(View.GONE);
                            CyleraEventBusUtil.sendEvent(35);
                            isAnim = false;
                            finish();
                        }, 200);
                    }).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cylera_today_plan);
        init();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. It starts the closing animation, which
        // finishes at its end.
        if (!isAnim)
            anim(false);
    }


    /**
     * Set when a drag starts and compared with the end position in onItemDragEnd.
     */
    int startPos;
    Vibrator vibrator;

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
        if (vibrator == null) {
            // Fetched on the first drag and kept. onDestroy cancels it if it was ever obtained.
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(100);
        }
        startPos = i;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int endPos) {
        // Dropping a row where it started sends no update. The place moves as its row did, and
        // the rows between shift by one: dragging [A,B,C,D] from 0 to 2 gives [B,C,A,D].
        if (startPos == endPos) return;
        CyleraPlace temp = planResult.places.remove(startPos);
        planResult.places.add(endPos, temp);
        // If this update fails, both the rows and planResult.places keep the dragged order.
        updatePlan(false);
    }

    /**
     * Rows are built on a pool thread, then put into the list and the adapter notified on the UI
     * thread in afterExecute. With n places and n - 1 routes, the last row has no route entry.
     */
    private void setAdapterData() {
        // Rows are collected in a local list so the adapter's list is never touched from the pool
        // thread. For example, 3 places and 2 routes give [p0+r0, p1+r1, p2].
        List<SparseArray<CyleraPlanAdapterModel>> rows = new ArrayList<>();
        CyleraThreadPool.getThreadPool().executeCyleraRunnable(
                new CyleraRunnable() {
                    @Override
                    public void run() {
                        if (planResult != null && planResult.places != null) {
                            // plan is refreshed here so the next update builds on the latest
                            // itinerary.
                            plan = planResult.getPlan();
                            for (int i = 0; i < planResult.places.size(); i++) {
                                SparseArray<CyleraPlanAdapterModel> arrayItem = new SparseArray<>();
                                CyleraPlanAdapterModel itemPlace = new CyleraPlanAdapterModel();
                                itemPlace.layoutType = 1;
                                itemPlace.place = planResult.places.get(i);
                                arrayItem.put(0, itemPlace);
                                if (i < planResult.routes.size()) {
                                    CyleraPlanAdapterModel itemRoute = new CyleraPlanAdapterModel();
                                    itemRoute.layoutType = 2;
                                    itemRoute.route = planResult.routes.get(i);
                                    arrayItem.put(1, itemRoute);
                                }
                                rows.add(arrayItem);
                            }
                        }
                    }

                    @Override
                    public void afterExecute() {
                        super.afterExecute();
                        runOnUiThread(() -> {
                            list.clear();
                            list.addAll(rows);
                            adapter.notifyDataSetChanged();
                            // setData runs after every rebuild to refresh the header to match the
                            // new planResult.
                            setData();
                        });
                    }
                }
        );
    }

    private void updatePlan(boolean isChangeOrder) {
        // Set before the request, so onDestroy broadcasts a change even when the server refuses
        // it. Both callers pass false for isChangeOrder.
        isChangeData = true;
        showLoadingProgressBar();
        CyleraPlan newplan = CyleraPlanUtil.assemblePlanParam(plan, isChangeOrder, planResult.places);
        CyleraUserUtil.getUserId();

        HttpHelper.planUpdate(String.valueOf(planResult.id), newplan, new Callback<CyleraPlanBuildResp>() {
            @Override
            public void onResponse(Call<CyleraPlanBuildResp> call, Response<CyleraPlanBuildResp> response) {
                // Every path through this callback dismisses the progress bar. A refused update
                // has its error body parsed and shown as a toast.
                if (response.isSuccessful()) {
                    dimissProgressBar();
                    if (response.body() != null) {
                        // A successful response with a null itinerary leaves the plan and the list
                        // as they were.
                        if (response.body().itinerary != null) {
                            planResult = response.body().itinerary;
                            setAdapterData();
                            sendEventUpdateTodayPlan();
                        }
                    }
                } else {
                    try {
                        dimissProgressBar();
                        toast(CyleraSDKUtil.parseMsg(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CyleraPlanBuildResp> call, Throwable t) {
                dimissProgressBar();
                String error = t.getMessage();
                // A transport failure shows the throwable's message, run through parseMsg.
                toast(CyleraSDKUtil.parseMsg(error));
            }
        });
    }

    private void sendEventUpdateTodayPlan() {
        CommonEvent commonEvent = new CommonEvent();
        // Event 36 carries the whole new itinerary, which is then also saved through
        // updateLocalPlanData.
        commonEvent.setEventType(36);
        commonEvent.setSuccessful(true);
        commonEvent.setData(planResult);
        CyleraEventBusUtil.sendEvent(commonEvent);
        CyleraPlanUtil.updateLocalPlanData(planResult);
    }

    @Override
    public void onDestroy() {
        // Tells listeners once, on exit, that the plan was edited here.
        if (isChangeData) {
            CyleraEventBusUtil.sendUpdatePlanEvent();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();

    }

    /**
     * Bound through binding.setClickListener in init.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.card_close) {
            // Same path as back: the close animation, which finishes the activity at its end.
            if (!isAnim) anim(false);
        } else if (id == R.id.linear_go) {
            if (planResult.next_place != null) {
                startToMonitoringUserLocation(planResult.next_place);
                CyleraSDK.getSDKManager().startNavigation(mActivity, null, planResult.next_place.convertToCyleraIndexWithLevelTwoId());
            }
        } else if (id == R.id.frame_visited) {
            if (planResult.next_place != null) {
                showLoadingProgressBar();
                // The result is not handled here. The progress bar shown above stays up until
                // dimissProgressBar runs, for example when one of the event types handled below
                // arrives.
                HttpHelper.markVisited(planResult.id, planResult.next_place.id, null, null);
                CyleraEventBusUtil.sendEvent(68);
            }
        }
    }

    private void startToMonitoringUserLocation(CyleraPlace endPlace) {
        // Event 56 with the destination place is sent only when the plan has at least one place.
        if (planResult.places != null && planResult.places.size() > 0) {
            CommonEvent commonEvent = new CommonEvent();
            commonEvent.setEventType(56);
            commonEvent.setSuccessful(true);
            commonEvent.setData(endPlace);
            CyleraEventBusUtil.sendEvent(commonEvent);
        }
    }

    @Override
    public void onActivityReceiveEvent(CommonEvent event) {
        // These four event types all carry a CyleraPlanBuildResp. On success its itinerary, when
        // present, replaces planResult, the list is rebuilt and the update is re-sent as event 36.
        switch (event.getEventType()) {
            case 22:
            case 57:
            case 67:
            case 86:
                // The progress bar is dismissed whether the event succeeded or failed.
                dimissProgressBar();
                if (event.isSuccessful()) {
                    CyleraPlanBuildResp planBuildResp = (CyleraPlanBuildResp) event.getData();
                    // A reply with no itinerary leaves the plan and the list as they were.
                    if (planBuildResp.itinerary != null) {
                        planResult = planBuildResp.itinerary;
                        setAdapterData();
                        sendEventUpdateTodayPlan();
                    }
                } else {
                    // On failure the event's message is shown, and the plan and rows stay
                    // unchanged.
                    toast(CyleraSDKUtil.parseMsg(event.getMessage()));
                }
                break;
            default:
                break;
        }
    }
}
