package sg.cylera.sdkosp.sdk.model.netmodel;

import java.util.List;

public class ClaimVoucherRequestBody {
    public String user_id;
    public int itinerary_suggestion_id;
    public List<Integer> rejected_voucher_ids;
    /**
     * Boxed so that a request that claims nothing leaves it out.
     */
    public Integer claim_voucher_id;
    public List<Integer> soft_rejected_voucher_ids;
}
