package sg.cylera.sdkosp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityVoucherDetailBinding;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.CyleraPlace;
import sg.cylera.sdkosp.sdk.model.CyleraSuggestion;
import sg.cylera.sdkosp.sdk.model.UserVoucher;
import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherRequest;
import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherRequestBody;
import sg.cylera.sdkosp.sdk.model.netmodel.ClaimVoucherResp;
import sg.cylera.sdkosp.tool.CyleraImageUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;

/**
 * Shows the voucher in the VOUCHER extra and its place. Unclaimed (CLAIMED false, offered by the
 * suggestion in SUGGESTION): the button claims it, then the collected alert follows and this
 * screen returns RESULT_OK. Claimed and still collected: the button opens the passcode screen,
 * whose redemption comes back here as the redeemed voucher.
 */
public class VoucherDetailActivity extends CyleraSDKBaseActivity {
    private ActivityVoucherDetailBinding binding;
    public static final String VOUCHER = "VOUCHER";
    public static final String CLAIMED = "CLAIMED";
    public static final String SUGGESTION = "SUGGESTION";
    public static final String IS_RETURN = "IS_RETURN";
    private static final int REQUEST_CODE = 143;
    private UserVoucher voucher;
    private CyleraSuggestion suggestion;
    private boolean isClaimed;
    private boolean isReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voucher_detail);
        voucher = getIntent().getParcelableExtra(VOUCHER);
        suggestion = getIntent().getParcelableExtra(SUGGESTION);
        isClaimed = getIntent().getBooleanExtra(CLAIMED, false);
        isReturn = getIntent().getBooleanExtra(IS_RETURN, false);
        init();
    }

    @Override
    public void init() {
        binding.titlebar.setLeftOnClickListener(v -> onBackPressed());
        CyleraPlace place = voucher.place;
        CyleraImageUtil.getGlide(place.thumbnail).into(binding.voucherPlacePicture);
        binding.voucherName.setText(voucher.name);
        binding.voucherDesc.setText(voucher.description);
        binding.discountAmount.setText(voucher.discountAmountPrintable(this));
        binding.voucherHighlights.setText(voucher.highlights);
        binding.voucherTnc.setText(voucher.terms);

        CyleraImageUtil.getGlide(place.thumbnail).into(binding.ivCover);
        binding.tvName.setText(place.name);
        CyleraSDKUtil.setRating(this, binding.linearRatingContainer, binding.linearRating, place.rating, place.tripadvisor_reviews);
        CyleraSDKUtil.setPrice(binding.tvFrom, binding.tvPrice, place);
        // As in the place lists: tag 1 is the location, tags 3 and 4 the dining category.
        List<String> tags = place.original_all_tags;
        if (tags != null && tags.size() > 1) {
            binding.linearLocation.setVisibility(View.VISIBLE);
            binding.tvLocation.setText(tags.get(1));
        } else {
            binding.linearLocation.setVisibility(View.GONE);
        }
        if (tags != null && tags.size() >= 5 && place.category != null && getString(R.string.cylera_dining_category).equalsIgnoreCase(place.category.name)) {
            binding.linearDining.setVisibility(View.VISIBLE);
            binding.tvDiningCategory.setText(getString(R.string.cylera_window_category, tags.get(3), tags.get(4)));
        } else {
            binding.linearDining.setVisibility(View.GONE);
        }
        binding.placeView.setOnClickListener(v -> {
            if (CyleraSDKUtil.canInvokePlaceClick(place)) {
                CyleraSDKUtil.getSDKFunction().getWindowDetailClickListener().onClick(true, place.convertToCyleraIndex());
            }
        });
        binding.useButton.setOnClickListener(v -> {
            if (isClaimed) {
                Intent intent = new Intent(this, VoucherRedemptionPasswordActivity.class);
                intent.putExtra(VOUCHER, voucher);
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                claim();
            }
        });
        renderButton();
    }

    /**
     * Unclaimed: valid for its duration, button "claim". Claimed: valid till its expiry, button
     * "use" while collected, no button once redeemed or expired.
     */
    private void renderButton() {
        if (!isClaimed) {
            binding.voucherValidTill.setText(getString(R.string.voucher_valid_for, voucher.valid_duration));
            binding.buttonText.setText(R.string.claim_voucher);
        } else {
            binding.voucherValidTill.setText(getString(R.string.voucher_valid_till, CyleraSDKUtil.formatVoucherTime(voucher.expiry_date)));
            binding.buttonText.setText(R.string.use_voucher);
            binding.useButton.setVisibility("collected".equalsIgnoreCase(voucher.current_status) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Claims this voucher and soft-rejects the suggestion's others, as the suggestion screen does.
     * The reply is handled here rather than as event 80, which the suggestion screen below also
     * handles.
     */
    private void claim() {
        List<Integer> softRejectedIds = new ArrayList<>();
        for (UserVoucher rejected : suggestion.place_vouchers) {
            if (rejected.id != voucher.id) {
                softRejectedIds.add(rejected.id);
            }
        }
        ClaimVoucherRequestBody body = new ClaimVoucherRequestBody();
        body.user_id = CyleraUserUtil.getUserId();
        body.itinerary_suggestion_id = suggestion.id;
        body.claim_voucher_id = voucher.id;
        body.soft_rejected_voucher_ids = softRejectedIds;
        ClaimVoucherRequest request = new ClaimVoucherRequest();
        request.place_voucher = body;
        showLoadingProgressBar();
        CyleraSDKApplication.apiService.claimVoucher(request).enqueue(new Callback<ClaimVoucherResp>() {
            @Override
            public void onResponse(Call<ClaimVoucherResp> call, Response<ClaimVoucherResp> response) {
                dimissProgressBar();
                if (response.isSuccessful()) {
                    Intent intent = new Intent(VoucherDetailActivity.this, ClaimVoucherAlertActivity.class);
                    intent.putExtra(VOUCHER, response.body().user_voucher);
                    intent.putExtra(SUGGESTION, suggestion);
                    intent.putExtra(IS_RETURN, isReturn);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    try {
                        toast(CyleraSDKUtil.parseMsg(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ClaimVoucherResp> call, Throwable t) {
                dimissProgressBar();
                toast(CyleraSDKUtil.parseMsg(t.getMessage()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pax screen answers for the passcode screen with the redeemed voucher.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            voucher = data.getParcelableExtra(VOUCHER);
            renderButton();
        }
    }
}
