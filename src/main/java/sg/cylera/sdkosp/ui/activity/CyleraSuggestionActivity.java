/*
 * Shows one itinerary or voucher suggestion and, if the user accepts, applies it to the itinerary.
 * The intent's mode picks the data source: mode 1 fetches the suggestion by id and waits for event
 * 52 in onActivityReceiveEvent, while mode 2 renders a suggestion passed in the intent straight
 * away. Both paths fill the shared suggestion field and then call renderUIBySuggestion, which
 * chooses the voucher layout or the normal before/after place layout. onClick either marks the
 * suggestion read and closes, or rebuilds the itinerary's place id list by suggestion type and
 * sends a plan update. The update's reply (event 22) is pushed to the map, the list and local plan
 * storage before the screen closes.
 */
package sg.cylera.sdkosp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraSuggestionLayoutBinding;
import sg.cylera.sdkosp.databinding.CyleraSuggestionPlaceItemBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraSuggestion;
import sg.cylera.sdkosp.sdk.model.UserVoucher;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraSuggestionResp;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;

/**
 * Acts as the click listener for its own close, update and voucher cards, so every tap is routed
 * through onClick by view id.
 */
public class CyleraSuggestionActivity extends CyleraSDKBaseActivity implements View.OnClickListener {

    /**
     * Type strings are always compared case-insensitively against suggestion.type; "voucher" and
     * "return_voucher" select the voucher layout and every other value selects the normal layout.
     */
    private final String TYPE_ADD = "add";
    private final String TYPE_REMOVE = "remove";
    private final String TYPE_REPLACE = "replace";
    private final String TYPE_NONE = "none";
    private final String TYPE_SWITCH = "switch";
    private final String TYPE_VOUCHER = "voucher";
    private final String TYPE_RETURN_VOUCHER = "return_voucher";

    /**
     * Holds 1 (fetch by id) or 2 (use parcelled data), read once in init and consulted again by
     * initUIByMode.
     */
    private int currentMode;

    private CyleraSuggestionLayoutBinding binding;

    /**
     * Stays null until initByData reads the extra or event 52 delivers it; onClick dereferences
     * it, so the buttons rely on rendering having already happened.
     */
    private CyleraSuggestion suggestion;
    /**
     * Read in both modes but required only by initById; the give-up-vouchers call in onClick takes
     * the user id from CyleraUserUtil instead.
     */
    private String userId;

    @Override
    public void init() {

        BarUtils.transparentStatusBar(this);
        // A missing extra defaults to 1, so an intent without a mode is treated as fetch-by-id;
        // any value other than 1 or 2 runs neither loader, and initUIByMode then does nothing
        // either.
        currentMode = getIntent().getIntExtra("SUGGESTION_MODE", 1);

        binding.cardClose.setOnClickListener(this);
        binding.cardUpdate.setOnClickListener(this);
        binding.doubleVoucherList.setOnClickListener(this);
        binding.singleVoucherList.setOnClickListener(this);

        // 1: 按ID请求建议, 2: 直接使用传入的建议数据
        switch (currentMode) {
            case 1:
                initById();
                break;
            case 2:
                initByData();
                break;
        }
        // Called right after the loader; in mode 1 the fetch is still running, so this only hides
        // frameParent until event 52 makes it visible.
        initUIByMode();


    }


    //用户离开当前界面的时候，发送群发消息
    @Override
    protected void onDestroy() {
        // Sends tag event 53 with true, paired with the false that onCreate sends once the screen
        // is set up.
        CyleraEventBusUtil.sendTagEvent(53, true);

        super.onDestroy();
    }

    /**
     * Mode 1 hides the content frame while loading; mode 2 renders at once because the data is
     * already in memory.
     */
    private void initUIByMode() {
        switch (currentMode) {
            case 1:
                binding.frameParent.setVisibility(View.GONE);
                break;
            case 2:
                renderUIBySuggestion();
                break;
        }
    }


    /**
     * Reads the suggestion and user id from the intent extras "SUGGESTION_DATA" and "userId".
     */
    private void initByData() {

        suggestion = getIntent().getParcelableExtra("SUGGESTION_DATA");
        userId = getIntent().getStringExtra("userId");

        if (suggestion == null) {
            // finish() does not stop init, so initUIByMode still runs; renderUIBySuggestion checks
            // for null again and finishes instead of drawing.
            finish();
        }
    }

    private void initById() {
        // -1 marks a missing id; without an id or a user id there is nothing to fetch, so the
        // screen closes.
        int suggestionId = getIntent().getIntExtra("SUGGESTION_ID", -1);
        userId = getIntent().getStringExtra("userId");
        if (suggestionId == -1 || userId == null) {
            finish();
        } else {
            getDataById(userId, suggestionId);
        }
    }

    private void getDataById(String userId, int suggestionId) {
        // The spinner stays up until onActivityReceiveEvent, which dismisses it for any incoming
        // event before looking at its type.
        showLoadingProgressBar();

        // Asynchronous: the reply arrives as event type 52 in onActivityReceiveEvent rather than
        // as a return value.
        HttpHelper.getSuggestionBySuggestionId(String.valueOf(suggestionId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init runs, because init attaches the click listeners and
        // renderUIBySuggestion writes to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.cylera_suggestion_layout);
        //界面初始化完成，发送群发消息
        CyleraEventBusUtil.sendTagEvent(53, false);
        init();
    }

    @Override
    public void onActivityReceiveEvent(CommonEvent commonEvent) {
        // Dismissed before the type is checked, so an event of any type, successful or not, ends
        // the loading state.
        dimissProgressBar();
        if (commonEvent.isSuccessful()) {
            switch (commonEvent.getEventType()) {
                case 52:
                    CyleraSuggestionResp resp = (CyleraSuggestionResp) commonEvent.getData();
                    // If the response carries no suggestion, renderUIBySuggestion sees null and
                    // closes the screen.
                    suggestion = resp.suggestion;
                    binding.frameParent.setVisibility(View.VISIBLE);
                    renderUIBySuggestion();
                    break;
                case 22:
                    // Reply to the plan update sent from onClick; the new itinerary goes to the
                    // map and the list views, then as event 36, then into local storage, and only
                    // then does the screen close.
                    CyleraPlanBuildResp planResp = (CyleraPlanBuildResp) commonEvent.getData();

                    CyleraEventBusUtil.sendUpdatePlanEventToMap(planResp.itinerary);
                    CyleraEventBusUtil.sendUpdatePlanEventToList(planResp.itinerary);

                    // 通知UI层更新行程
                    CommonEvent event = new CommonEvent();
                    event.setEventType(36);
                    event.setSuccessful(true);
                    event.setData(planResp.itinerary);
                    CyleraEventBusUtil.sendEvent(event);

                    // 更新本地PlanList数据
                    CyleraPlanUtil.updateLocalPlanData(planResp.itinerary);

                    finish();
                    break;
                case 55:
                    // A successful event 55 simply closes the screen without touching the
                    // itinerary.
                    finish();
                    break;
                default:
                    break;

            }
        } else {
            // Only a failed fetch closes the screen; a failed plan update leaves it open with the
            // spinner dismissed, so the user can tap update again.
            if (commonEvent.getEventType() == 52) {
                // 请求数据失败，结束当前Activity
                finish();
            }
        }
    }


    /**
     * Draws whichever layout fits suggestion.type and sets the button labels; it closes the screen
     * instead if no suggestion was obtained.
     */
    private void renderUIBySuggestion() {

        if (suggestion == null) {
            finish();
        } else {
            if (suggestion.type.equalsIgnoreCase(TYPE_VOUCHER) || suggestion.type.equalsIgnoreCase(TYPE_RETURN_VOUCHER)) {
                binding.voucherSuggestionView.setVisibility(View.VISIBLE);
                binding.normalSuggestionView.setVisibility(View.GONE);
                // In the voucher layout the positive button reads "learn more", because tapping it
                // opens a voucher screen rather than changing the plan.
                binding.positiveText.setText(R.string.cylera_learn_more);
                binding.voucherMessage1.setText(suggestion.message_1);
                binding.voucherMessage2.setText(suggestion.message_2);
                // Without vouchers neither card shows, nor the update button, whose next screens
                // read the first voucher. Any count other than exactly one uses the two-card
                // layout, which reads indices 0 and 1.
                if (suggestion.place_vouchers == null || suggestion.place_vouchers.isEmpty()) {
                    binding.singleVoucherList.setVisibility(View.GONE);
                    binding.doubleVoucherList.setVisibility(View.GONE);
                    binding.cardUpdate.setVisibility(View.GONE);
                } else if (suggestion.place_vouchers.size() != 1) {
                    binding.singleVoucherList.setVisibility(View.GONE);
                    binding.doubleVoucherList.setVisibility(View.VISIBLE);
                    UserVoucher leftVoucher = suggestion.place_vouchers.get(0);
                    // Each card loads the voucher's place thumbnail through Glide and fills name,
                    // description, validity and a printable discount amount.
                    CyleraImageUtil.getGlide(leftVoucher.place.thumbnail).into(binding.placeAvatar1);
                    binding.placeName1.setText(leftVoucher.name);
                    binding.voucherDesc1.setText(leftVoucher.description);
                    // valid_duration is substituted into the voucher_valid_for string resource
                    // rather than shown raw.
                    binding.voucherValidTill1.setText(getString(R.string.voucher_valid_for, leftVoucher.valid_duration));
                    binding.discountAmount1.setText(leftVoucher.discountAmountPrintable(this));
                    UserVoucher rightVoucher = suggestion.place_vouchers.get(1);
                    CyleraImageUtil.getGlide(rightVoucher.place.thumbnail).into(binding.placeAvatar2);
                    binding.placeName2.setText(rightVoucher.name);
                    binding.voucherDesc2.setText(rightVoucher.description);
                    binding.voucherValidTill2.setText(getString(R.string.voucher_valid_for, rightVoucher.valid_duration));
                    binding.discountAmount2.setText(rightVoucher.discountAmountPrintable(this));
                } else {
                    binding.singleVoucherList.setVisibility(View.VISIBLE);
                    binding.doubleVoucherList.setVisibility(View.GONE);
                    UserVoucher voucher = suggestion.place_vouchers.get(0);
                    CyleraImageUtil.getGlide(voucher.place.thumbnail).into(binding.placeAvatar0);
                    binding.placeName0.setText(voucher.name);
                    binding.voucherDesc0.setText(voucher.description);
                    binding.voucherValidTill0.setText(getString(R.string.voucher_valid_for, voucher.valid_duration));
                    binding.discountAmount0.setText(voucher.discountAmountPrintable(this));
                }

                if (suggestion.type.equalsIgnoreCase(TYPE_VOUCHER)) {

                }


            } else {
                // The normal layout shows the affected places with an "accept update" button; each
                // optional part below is hidden when its field is null.
                binding.voucherSuggestionView.setVisibility(View.GONE);
                binding.normalSuggestionView.setVisibility(View.VISIBLE);
                // 初始化按钮内容
                binding.positiveText.setText(R.string.cylera_accept_update);

                // 初始化tvMessage_1
                if (suggestion.message_1 == null) {
                    binding.linearMessageOne.setVisibility(View.GONE);
                } else {
                    binding.linearMessageOne.setVisibility(View.VISIBLE);
                    binding.tvMessageOne.setText(suggestion.message_1);
                }

                // 初始化tvMessage_2
                if (suggestion.message_2 == null) {
                    binding.linearMessageTwo.setVisibility(View.GONE);
                } else {
                    binding.linearMessageTwo.setVisibility(View.VISIBLE);
                    binding.tvMessageTwo.setText(suggestion.message_2);
                }

                // 初始化前后的destination
                if (suggestion.item1 == null) {
                    // item1 is the place already in the itinerary; when it is absent the whole
                    // first destination block is hidden.
                    binding.linearDestOne.setVisibility(View.GONE);
                } else {
                    binding.linearDestOne.setVisibility(View.VISIBLE);
                    renderPlaceOne();
                }

                if (suggestion.item2 == null) {
                    // item2 is the place being added, removed, swapped in or switched; when it is
                    // absent renderPlaceTwo is skipped.
                    binding.linearDestTwo.setVisibility(View.GONE);
                } else {
                    binding.linearDestTwo.setVisibility(View.VISIBLE);
                    renderPlaceTwo();
                }

                //如果type是none，则只显示一个OK按钮，否则显示cancelButton

                String type = suggestion.type;
                // A "none" suggestion only informs, so the update card is hidden and the close
                // card is relabelled OK; every other type offers update and cancel.
                if (TYPE_NONE.equalsIgnoreCase(type)) {
                    binding.cardUpdate.setVisibility(View.GONE);
                    binding.cardClose.setVisibility(View.VISIBLE);
                    binding.tvClose.setText(getString(R.string.ok));
                } else {
                    binding.cardUpdate.setVisibility(View.VISIBLE);
                    binding.cardClose.setVisibility(View.VISIBLE);
                    binding.tvClose.setText(getString(R.string.cylera_cancel));
                }
            }
        }
    }


    /**
     * The item binding parameter shadows the activity's binding field, so this fills only the
     * included place row it is given: name, stay time, opening hours and cover image.
     */
    private void renderPlace(CyleraSuggestionPlaceItemBinding binding, CyleraPlace place) {
        binding.tvName.setText(place.name);
        // visiting_time is formatted by CyleraSDKUtil.formatPlayTime and then placed into the
        // cylera_stay_time string.
        binding.tvStayTime.setText(mActivity.getString(R.string.cylera_stay_time, CyleraSDKUtil.formatPlayTime(place.visiting_time)));

        SpanUtils arrivalTime = new SpanUtils();
        // Builds a two-colour line: the "open" label in mid green followed by the operation hours
        // in blue grey.
        arrivalTime.append(mActivity.getString(R.string.cylera_open)).setForegroundColor(ContextCompat.getColor(mActivity, R.color.cylera_mid_green))
                .append(place.operation_hours).setForegroundColor(ContextCompat.getColor(mActivity, R.color.cylera_blue_grey));
        binding.tvArrivalTime.setText(arrivalTime.create());

        CyleraImageUtil.getGlide(place.thumbnail).into(binding.ivCover);
    }

    private void renderPlaceOne() {
        //这里要计算一下是第几个destination
        List<Integer> itineraryIds = suggestion.itinerary_place_ids;
        // The 1-based position of item1 in the itinerary, e.g. ids [5, 8, 9] with item1 id 8 gives
        // pos 1 and the label "2"; an id not in the list gives -1 and the label 0.
        int pos = itineraryIds.indexOf(suggestion.item1.id);
        LogUtils.e(pos);
        binding.tvDestOne.setText(getString(R.string.cylera_suggestion_dest_one, pos + 1));
        renderPlace(binding.cyleraPlaceItem1, suggestion.item1);
    }

    /**
     * Picks the icon and heading for the second place by type; for "none" or an unknown type they
     * stay as the layout defines them, but item2 is still rendered.
     */
    private void renderPlaceTwo() {
        //这里要根据不同的类型，以及目的地来进行选择
        String type = suggestion.type;
        if (TYPE_REPLACE.equalsIgnoreCase(type)) {
            binding.ivType.setImageResource(R.drawable.cylera_suggestion_replace);
            binding.tvDestTwo.setText("Replace with:");
        } else if (TYPE_ADD.equalsIgnoreCase(type)) {
            binding.ivType.setImageResource(R.drawable.cylera_suggestion_add);
            binding.tvDestTwo.setText("Add one more destination:");
        } else if (TYPE_REMOVE.equalsIgnoreCase(type)) {
            binding.ivType.setImageResource(R.drawable.cylera_suggestion_remove);
            binding.tvDestTwo.setText("Skip the following destination:");
        } else if (TYPE_SWITCH.equalsIgnoreCase(type)) {
            List<Integer> itineraryIds = suggestion.itinerary_place_ids;
            // For a switch the heading names item2's 1-based slot, e.g. id 9 in [5, 8, 9] reads
            // "Switch with #3 destination:".
            int pos = itineraryIds.indexOf(suggestion.item2.id);
            binding.ivType.setImageResource(R.drawable.cylera_suggestion_switch);
            binding.tvDestTwo.setText("Switch with #" + (pos + 1) + " destination:");
        } else if (TYPE_NONE.equalsIgnoreCase(type)) {

        }

        renderPlace(binding.cyleraPlaceItem2, suggestion.item2);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.card_close) {
            // For voucher types, closing first asks for confirmation: "stay" only dismisses the
            // dialog, while "leave" gives up every listed voucher, marks the suggestion read and
            // closes.
            if (TYPE_VOUCHER.equalsIgnoreCase(suggestion.type) || TYPE_RETURN_VOUCHER.equalsIgnoreCase(suggestion.type)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(CyleraSuggestionActivity.this);
                dialog.setTitle(getString(R.string.wait));
                dialog.setMessage(R.string.ignore_voucher_suggestion_warning);
                dialog.setPositiveButton(getString(R.string.stay), (dialogInterface, i) -> dialogInterface.dismiss());
                dialog.setNegativeButton(getString(R.string.leave), (dialogInterface, i) -> {
                    List<Integer> rejectedIds = new ArrayList<>();
                    if (suggestion.place_vouchers != null) {
                        for (UserVoucher voucher : suggestion.place_vouchers) {
                            // Collects the id of each offered voucher; with no voucher list an
                            // empty list is still sent to giveUpVouchers.
                            rejectedIds.add(voucher.id);
                        }
                    }
                    HttpHelper.giveUpVouchers(CyleraUserUtil.getUserId(), suggestion.id, rejectedIds);
                    HttpHelper.markSuggestionRead(suggestion.id + "");
                    finish();
                });
                dialog.show();
            } else {
                // For other types, closing marks the suggestion read and leaves the itinerary
                // unchanged.
                HttpHelper.markSuggestionRead(suggestion.id + "");
                finish();
            }
        } else if (viewId == R.id.card_update) {
            // The spinner is cleared by the reply event, or directly in the branches below that
            // close without sending an update.
            showLoadingProgressBar();
            // A copy of the suggestion's list, so a tap after a failed update starts again from
            // the suggested itinerary.
            List<Integer> itineraryIds = new ArrayList<>(suggestion.itinerary_place_ids);
            String type = suggestion.type;
            // Marked read before any update is sent, whatever its outcome.
            HttpHelper.markSuggestionRead(suggestion.id + "");
            // 根据不同type来更新整个行程ID列表
            if (TYPE_REPLACE.equalsIgnoreCase(type)) {
                // Replace puts item2 in item1's slot, e.g. [5, 8, 9] with item1 = 8 and item2 = 12
                // becomes [5, 12, 9]; if item1 is not in the list, no update is sent.
                int pos = itineraryIds.indexOf(suggestion.item1.id);
                if (pos != -1) {
                    itineraryIds.set(pos, suggestion.item2.id);
                    HttpHelper.planUpdate(suggestion.itinerary_id + "", getPlan(itineraryIds));
                } else {
                    dimissProgressBar();
                    finish();
                }
            } else if (TYPE_ADD.equalsIgnoreCase(type)) {
                // Add appends item2 at the end, e.g. [5, 8, 9] becomes [5, 8, 9, 12].
                itineraryIds.add(suggestion.item2.id);
                HttpHelper.planUpdate(suggestion.itinerary_id + "", getPlan(itineraryIds));
            } else if (TYPE_REMOVE.equalsIgnoreCase(type)) {
                // The cast to Integer selects remove(Object), so the first element equal to the id
                // is removed rather than the element at that index; an absent id leaves the list
                // unchanged and the update is still sent.
                itineraryIds.remove((Integer) (suggestion.item2.id));
                HttpHelper.planUpdate(suggestion.itinerary_id + "", getPlan(itineraryIds));
            } else if (TYPE_SWITCH.equalsIgnoreCase(type)) {
                int pos1 = itineraryIds.indexOf(suggestion.item1.id);
                int pos2 = itineraryIds.indexOf(suggestion.item2.id);
                if (pos1 != -1 && pos2 != -1) {
                    // Swaps the two ids in place, e.g. [5, 8, 9] with item1 = 5 and item2 = 9
                    // becomes [9, 8, 5]. If either id is missing, no update is sent and the
                    // screen closes.
                    itineraryIds.set(pos2, suggestion.item1.id);
                    itineraryIds.set(pos1, suggestion.item2.id);
                    HttpHelper.planUpdate(suggestion.itinerary_id + "", getPlan(itineraryIds));
                } else {
                    dimissProgressBar();
                    finish();
                }
            } else if (TYPE_NONE.equalsIgnoreCase(type)) {

            } else if (TYPE_VOUCHER.equalsIgnoreCase(type)) {
                // Voucher suggestions hand the whole parcelled suggestion to
                // VoucherSuggestionActivity and close this screen.
                Intent intent = new Intent(this, VoucherSuggestionActivity.class);
                intent.putExtra("SUGGESTION", suggestion);
                startActivity(intent);
                finish();
            } else if (TYPE_RETURN_VOUCHER.equalsIgnoreCase(type)) {
                Intent intent = new Intent(this, VoucherDetailActivity.class);
                // Return-voucher suggestions open the detail screen for the first voucher with
                // IS_RETURN set, so the voucher list must hold at least one entry here.
                intent.putExtra("VOUCHER", suggestion.place_vouchers.get(0));
                intent.putExtra("SUGGESTION", suggestion);
                intent.putExtra("IS_RETURN", true);
                startActivity(intent);
                finish();
            }
        } else if (viewId == R.id.singleVoucherList || viewId == R.id.doubleVoucherList) {
            // Tapping either voucher card leads to the same screens as the update button does for
            // the two voucher types.
            if (suggestion.type.equalsIgnoreCase(TYPE_RETURN_VOUCHER)) {
                Intent intent = new Intent(this, VoucherDetailActivity.class);
                intent.putExtra("VOUCHER", suggestion.place_vouchers.get(0));
                intent.putExtra("SUGGESTION", suggestion);
                intent.putExtra("IS_RETURN", true);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, VoucherSuggestionActivity.class);
                intent.putExtra("SUGGESTION", suggestion);
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * Turns the id list into a CyleraPlan whose start place is the first id, e.g. [9, 8, 5] gives
     * start_place_id 9 and place_ids {9, 8, 5}; an empty list gives an empty array and leaves
     * start_place_id at its default.
     */
    private CyleraPlan getPlan(List<Integer> itineraryIds) {
        CyleraPlan plan = new CyleraPlan();
        // List<Integer>转 int []
        int[] ids = new int[itineraryIds.size()];
        for (int i = 0; i < itineraryIds.size(); i++) {
            ids[i] = itineraryIds.get(i);
        }

        if (itineraryIds != null && itineraryIds.size() > 0) {
            plan.start_place_id = ids[0];
        }
        plan.place_ids = ids;
        return plan;
    }
}
