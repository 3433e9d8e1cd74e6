package sg.cylera.sdkosp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityVoucherRedemptionPaxBinding;
import sg.cylera.sdkosp.sdk.CyleraSDKApplication;
import sg.cylera.sdkosp.sdk.model.UserVoucher;
import sg.cylera.sdkosp.sdk.model.netmodel.VoucherRedeemRequest;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;

/**
 * Takes the number of people (at least 1) and redeems the voucher in VOUCHER with the checked
 * passcode. On success it answers RESULT_OK with the voucher, now redeemed, under VOUCHER.
 */
public class VoucherRedemptionPaxActivity extends CyleraSDKBaseActivity {
    private ActivityVoucherRedemptionPaxBinding binding;
    private UserVoucher voucher;
    private String passcode;
    private int pax = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voucher_redemption_pax);
        voucher = getIntent().getParcelableExtra(VoucherDetailActivity.VOUCHER);
        passcode = getIntent().getStringExtra(VoucherRedemptionPasswordActivity.PASSCODE);
        init();
    }

    @Override
    public void init() {
        binding.titlebar.setLeftOnClickListener(v -> onBackPressed());
        binding.pax.setText(pax + "");
        binding.addButton.setOnClickListener(v -> binding.pax.setText(++pax + ""));
        binding.deductButton.setOnClickListener(v -> {
            if (pax > 1) {
                binding.pax.setText(--pax + "");
            }
        });
        binding.confirmButton.setOnClickListener(v -> redeem());
    }

    private void redeem() {
        VoucherRedeemRequest request = new VoucherRedeemRequest();
        request.user_id = CyleraUserUtil.getUserId();
        request.redeem_code = passcode;
        request.user_voucher_id = voucher.id;
        request.number_of_pax = pax;
        showLoadingProgressBar();
        CyleraSDKApplication.apiService.redeemVoucher(request).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                dimissProgressBar();
                if (response.isSuccessful()) {
                    // The reply has no body, so the voucher is marked redeemed here.
                    voucher.current_status = "redeemed";
                    Intent data = new Intent();
                    data.putExtra(VoucherDetailActivity.VOUCHER, voucher);
                    setResult(RESULT_OK, data);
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
            public void onFailure(Call<Void> call, Throwable t) {
                dimissProgressBar();
                toast(CyleraSDKUtil.parseMsg(t.getMessage()));
            }
        });
    }
}
