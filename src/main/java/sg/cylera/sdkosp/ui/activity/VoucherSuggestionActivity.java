/*
 * Shows a voucher suggestion passed in the intent and lets the user claim one of its vouchers or
 * give them all up. onCreate reads the suggestion, and init builds either a single-voucher or a
 * two-voucher layout from place_vouchers, tracking the chosen voucher in selectedVoucher. Claiming
 * sends a network request whose result comes back as an event in onActivityReceiveEvent, which
 * opens the claim alert and closes this screen. Leaving through the back dialog rejects every
 * voucher and marks the suggestion read. A detail screen that returns RESULT_OK also closes this
 * screen.
 */
package sg.cylera.sdkosp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.allenliu.library2.eventbus.CommonEvent;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityVoucherSuggestionBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.CyleraSuggestion;
import sg.cylera.sdkosp.sdk.model.UserVoucher;
import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherResp;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;

public class VoucherSuggestionActivity extends CyleraSDKBaseActivity {
    private ActivityVoucherSuggestionBinding binding;
    /**
     * Intent extra key for the Parcelable suggestion; init dereferences it without a null check,
     * so callers must supply it.
     */
    public static final String SUGGESTION = "SUGGESTION";
    private CyleraSuggestion suggestion;
    /**
     * Voucher sent by the claim button: set in init when there is a single voucher, otherwise by
     * firstVoucherSelected or secondVoucherSelected.
     */
    private UserVoucher selectedVoucher = null;
    /**
     * Request code for every VoucherDetailActivity launch; onActivityResult matches it to close
     * this screen.
     */
    private static final int REQUEST_CODE = 142;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voucher_suggestion);
        // Sent with false here and with true in onDestroy, bracketing this screen's lifetime.
        CyleraEventBusUtil.sendTagEvent(53, false);
        // Read before init, which uses suggestion throughout.
        suggestion = getIntent().getParcelableExtra(SUGGESTION);
        init();
    }

    @Override
    protected void onDestroy() {
        CyleraEventBusUtil.sendTagEvent(53, true);
        super.onDestroy();
    }

    @Override
    public void init() {
        // The title bar's back arrow goes through onBackPressed, so it shows the same leave dialog
        // as the back key.
        binding.titlebar.setLeftOnClickListener(v -> onBackPressed());
        // The real-time button shows only when item1 has a latest queue record; its click handler
        // checks the same condition again before opening RealTimeQueueActivity.
        if (suggestion.item1 == null || suggestion.item1.latest_place_queue_record == null) {
            binding.viewRealTimeButton.setVisibility(View.GONE);
        } else {
            binding.viewRealTimeButton.setVisibility(View.VISIBLE);
        }
        binding.viewRealTimeButton.setOnClickListener(v -> {
            if (suggestion.item1 != null && suggestion.item1.latest_place_queue_record != null) {
                Intent intent = new Intent(this, RealTimeQueueActivity.class);
                intent.putExtra("CYLERA_PLACE", suggestion.item1);
                startActivity(intent);
            }
        });
        // get(0) needs place_vouchers to have at least one entry. One entry picks the single
        // layout; any other size picks the two-voucher layout, which reads indexes 0 and 1 and so
        // needs two.
        UserVoucher firstVoucher = suggestion.place_vouchers.get(0);
        binding.suggestionNote.setText(suggestion.description);
        if (suggestion.place_vouchers.size() == 1) {
            // With one voucher there is nothing to choose, so it is selected up front for the
            // claim button.
            selectedVoucher = suggestion.place_vouchers.get(0);
            binding.singleVoucherView.setVisibility(View.VISIBLE);
            binding.doubleVoucherView.setVisibility(View.GONE);
            binding.viewSingleVoucherButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, VoucherDetailActivity.class);
                intent.putExtra("VOUCHER", suggestion.place_vouchers.get(0));
                intent.putExtra("SUGGESTION", suggestion);
                // Started for result so that a RESULT_OK from the detail screen also closes this
                // one.
                startActivityForResult(intent, REQUEST_CODE);
            });
            CyleraImageUtil
                    .getGlide(firstVoucher.place.thumbnail)
                    .into(binding.singleVoucherAvatar);
            binding.singleVoucherName.setText(firstVoucher.name);
            binding.singleVoucherDesc.setText(firstVoucher.description);
            binding.singleVoucherAmount.setText("");
            binding.singleVoucherAmount.setText(firstVoucher.discountAmountPrintable(this));
            binding.singleVouchValidFor.setText(getString(R.string.voucher_valid_for, firstVoucher.valid_duration));
        } else {
            binding.singleVoucherView.setVisibility(View.GONE);
            binding.doubleVoucherView.setVisibility(View.VISIBLE);

            binding.firstSelector.setOnClickListener(v -> firstVoucherSelected());
            binding.secondSelector.setOnClickListener(v -> secondVoucherSelected());
            binding.firstVoucher.setOnClickListener(v -> firstVoucherSelected());
            binding.secondVoucher.setOnClickListener(v -> secondVoucherSelected());
            // Preselecting the first voucher keeps selectedVoucher non-null when the claim button
            // is pressed.
            firstVoucherSelected();
            binding.viewDoubleVoucherButton1.setOnClickListener(v -> {
                Intent intent = new Intent(this, VoucherDetailActivity.class);
                intent.putExtra("VOUCHER", suggestion.place_vouchers.get(0));
                intent.putExtra("SUGGESTION", suggestion);
                startActivityForResult(intent, REQUEST_CODE);
            });
            binding.viewDoubleVoucherButton2.setOnClickListener(v -> {
                Intent intent = new Intent(this, VoucherDetailActivity.class);
                intent.putExtra("VOUCHER", suggestion.place_vouchers.get(1));
                intent.putExtra("SUGGESTION", suggestion);
                startActivityForResult(intent, REQUEST_CODE);
            });
            CyleraImageUtil
                    .getGlide(firstVoucher.place.thumbnail)
                    .into(binding.doubleVoucherAvatar1);
            binding.doubleVoucherName1.setText(firstVoucher.name);
            binding.doubleVoucherDesc1.setText(firstVoucher.description);
            binding.doubleVoucherAmount1.setText("");
            binding.doubleVoucherAmount1.setText(firstVoucher.discountAmountPrintable(this));
            binding.doubleVouchValidFor1.setText(getString(R.string.voucher_valid_for, firstVoucher.valid_duration));

            UserVoucher secondVoucher = suggestion.place_vouchers.get(1);
            CyleraImageUtil
                    .getGlide(secondVoucher.place.thumbnail)
                    .into(binding.doubleVoucherAvatar2);
            binding.doubleVoucherName2.setText(secondVoucher.name);
            binding.doubleVoucherDesc2.setText(secondVoucher.description);
            binding.doubleVoucherAmount2.setText("");
            binding.doubleVoucherAmount2.setText(secondVoucher.discountAmountPrintable(this));
            binding.doubleVouchValidFor2.setText(getString(R.string.voucher_valid_for, secondVoucher.valid_duration));
        }

        binding.cardUpdate.setOnClickListener(v -> {
            // Soft claim voucher
            List<Integer> softRejectedIds = new ArrayList<>();
            // Every voucher except the selected one is rejected. For example, with ids 11, 12 and
            // 13 and 12 selected, 12 is claimed and [11, 13] are rejected. Vouchers past the
            // second, which are never shown, are rejected too.
            for(UserVoucher rejected : suggestion.place_vouchers){
                if(rejected.id != selectedVoucher.id){
                    softRejectedIds.add(rejected.id);
                }
            }
            // The response arrives later as an event handled in onActivityReceiveEvent.
            HttpHelper.claimVoucher(
                    CyleraUserUtil.getUserId(),
                    suggestion.id,
                    selectedVoucher.id,
                    softRejectedIds
            );
        });
    }

    /**
     * Selects the first selector and voucher 0; secondVoucherSelected mirrors it for voucher 1, so
     * one selector is selected at a time.
     */
    private void firstVoucherSelected() {
        binding.firstSelector.setSelected(true);
        binding.secondSelector.setSelected(false);
        selectedVoucher = suggestion.place_vouchers.get(0);
    }


    private void secondVoucherSelected() {
        binding.firstSelector.setSelected(false);
        binding.secondSelector.setSelected(true);
        selectedVoucher = suggestion.place_vouchers.get(1);
    }

    /**
     * Back never leaves directly. Stay only dismisses the dialog. Leave rejects every voucher id,
     * marks the suggestion read and then calls super.onBackPressed to close the screen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(VoucherSuggestionActivity.this);
        dialog.setTitle(getString(R.string.wait));
        dialog.setMessage(R.string.ignore_voucher_suggestion_warning);
        dialog.setPositiveButton(getString(R.string.stay), (dialogInterface, i) -> dialogInterface.dismiss());
        dialog.setNegativeButton(getString(R.string.leave), (dialogInterface, i) -> {
            List<Integer> rejectedIds = new ArrayList<>();
            for (UserVoucher voucher : suggestion.place_vouchers) {
                rejectedIds.add(voucher.id);
            }
            HttpHelper.giveUpVouchers(CyleraUserUtil.getUserId(), suggestion.id, rejectedIds);
            HttpHelper.markSuggestionRead(suggestion.id + "");
            super.onBackPressed();
        });
        dialog.show();
    }

    @Override
    public void onActivityReceiveEvent(CommonEvent commonEvent) {
        // Dismissed for every event, before the type or outcome is checked.
        dimissProgressBar();
        if (commonEvent.isSuccessful()) {
            switch (commonEvent.getEventType()) {
                // A successful event 80 carries a ClaimVoucherResp; its user_voucher and the
                // suggestion go to ClaimVoucherAlertActivity, and finish keeps back from returning
                // here.
                case 80: {
                    if (commonEvent.isSuccessful()) {
                        ClaimVoucherResp resp = (ClaimVoucherResp) commonEvent.getData();
                        Intent intent = new Intent(this, ClaimVoucherAlertActivity.class);
                        intent.putExtra("VOUCHER", resp.user_voucher);
                        intent.putExtra("SUGGESTION", suggestion);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                default:{}
            }
        } else {
            // Among failed events, only type 52 closes the screen; other failures leave it open.
            if (commonEvent.getEventType() == 52) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_CODE closes this screen; backing out of the detail screen
        // returns here.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
