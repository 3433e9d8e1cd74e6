/*
 * Shows a "voucher collected" dialog for the voucher in the launching intent and, unless the
 * intent marks the launch as a return, inserts the voucher's place into the suggested itinerary
 * and sends the new plan through HttpHelper. onCreate reads all three extras before init and
 * updatePlan run, since both read those fields. The dialog's buttons either close the screen or
 * open VoucherDetailActivity with the same voucher. When a successful event of type 22 reaches
 * onActivityReceiveEvent, its itinerary is passed on to the map, the list, an event of type 36 and
 * the local plan store.
 */
package sg.cylera.sdkosp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.allenliu.library2.eventbus.CommonEvent;

import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.ActivityClaimVoucherAlertBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.CyleraPlan;
import sg.cylera.sdkosp.sdk.model.CyleraSuggestion;
import sg.cylera.sdkosp.sdk.model.UserVoucher;
import sg.cylera.sdkosp.sdk.model.netmodel.CyleraPlanBuildResp;
import sg.cylera.sdkosp.tool.CyleraEventBusUtil;
import sg.cylera.sdkosp.tool.CyleraPlanUtil;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;

public class ClaimVoucherAlertActivity extends CyleraSDKBaseActivity {

    private ActivityClaimVoucherAlertBinding binding;
    /**
     * Intent extra keys; VOUCHER is also reused as the key when the voucher is handed on to
     * VoucherDetailActivity.
     */
    public static final String VOUCHER = "VOUCHER";
    public static final String SUGGESTION = "SUGGESTION";
    public static final String IS_RETURN = "IS_RETURN";
    private UserVoucher voucher;
    private boolean isReturn = false;
    /**
     * Read only when the launch is not a return, so it may be absent on a return launch.
     */
    private CyleraSuggestion suggestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_claim_voucher_alert);
        voucher = getIntent().getParcelableExtra(VOUCHER);
        suggestion = getIntent().getParcelableExtra(SUGGESTION);
        isReturn = getIntent().getBooleanExtra(IS_RETURN,false);
        Log.d("Sentosa","Claim isReturn: "+isReturn);
        init();
        // A return launch only shows the dialog and leaves the itinerary untouched.
        if(!isReturn) {
            updatePlan();
        }
    }

    /**
     * Copies the ids into an int array in order and makes the first one the start place. For [5,
     * 12, 8, 3] the plan gets place_ids {5, 12, 8, 3} and start_place_id 5; for an empty list
     * start_place_id keeps CyleraPlan's default.
     */
    private CyleraPlan getPlan(List<Integer> itineraryIds){
        CyleraPlan plan = new CyleraPlan();
        int[] ids = new int[itineraryIds.size()];
        for (int i =0;i<itineraryIds.size();i++){
           ids[i] = itineraryIds.get(i);
        }
        if(itineraryIds != null&&itineraryIds.size()>0) {
            plan.start_place_id = ids[0];
        }

        plan.place_ids = ids;
        return plan;
    }

    // Inserts the voucher's place into the itinerary just before the suggested item and saves the plan
    private void updatePlan() {
        // The guard is repeated here, so the method does nothing for a return launch whoever calls
        // it.
        if(!isReturn){
            List<Integer> itineraryIds = suggestion.itinerary_place_ids;
            // pos is the first index of item1's id in the itinerary, or -1 when it is not there,
            // in which case nothing is inserted or sent.
            int pos = itineraryIds.indexOf(suggestion.item1.id);
            if(pos!=-1){
                // Mutates the suggestion's own list. For itinerary [5, 8, 3], item1 id 8 and
                // voucher place 12: pos is 1 and the list becomes [5, 12, 8, 3].
                itineraryIds.add(pos,voucher.place.id);
                HttpHelper.planUpdate(suggestion.itinerary_id+"",getPlan(itineraryIds));
            }
        }
    }


    @Override
    public void init() {
        // The expiry text is computed from the voucher's expiry date with an offset of 0.
        String message = getString(R.string.voucher_collected_message, voucher.discountAmountPrintable(this), voucher.place.name, CyleraSDKUtil.calculateExpiration(voucher.expiry_date, 0));

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.voucher_collected));
        dialog.setMessage(message);
        dialog.setPositiveButton(getString(R.string.ok), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            finish();
        });
        // View voucher opens the detail screen flagged as claimed, then finishes so this dialog
        // screen is not left on the back stack.
        dialog.setNegativeButton(getString(R.string.view_voucher), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            Intent intent = new Intent(this, VoucherDetailActivity.class);
            intent.putExtra("CLAIMED", true);
            intent.putExtra(VOUCHER, voucher);
            startActivity(intent);
            finish();
        });
        // Back or a tap outside closes the screen with the dialog.
        dialog.setOnCancelListener(dialogInterface -> finish());
        dialog.show();
    }

    @Override
    public void onActivityReceiveEvent(CommonEvent commonEvent) {
        // The progress bar is dismissed for every event, including failed ones and other types.
        dimissProgressBar();
        if (commonEvent.isSuccessful()) {
            switch (commonEvent.getEventType()) {
                // Event 22 carries a CyleraPlanBuildResp. Its itinerary goes to the map, the list,
                // an event of type 36 and the local plan store.
                case 22:
                    CyleraPlanBuildResp resp = (CyleraPlanBuildResp) commonEvent.getData();
                    CyleraEventBusUtil.sendUpdatePlanEventToMap(resp.itinerary);
                    CyleraEventBusUtil.sendUpdatePlanEventToList(resp.itinerary);
                    CommonEvent event = new CommonEvent();
                    event.setEventType(36);
                    event.setSuccessful(true);
                    event.setData(resp.itinerary);
                    CyleraEventBusUtil.sendEvent(event);
                    CyleraPlanUtil.updateLocalPlanData(resp.itinerary);
                    break;
            }
        }
    }
}
