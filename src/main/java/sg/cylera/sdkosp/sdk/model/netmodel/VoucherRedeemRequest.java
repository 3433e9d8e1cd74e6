package sg.cylera.sdkosp.sdk.model.netmodel;

public class VoucherRedeemRequest {
    public String user_id;
    public String redeem_code;
    public int user_voucher_id;
    /**
     * Boxed so that it is left out when unset.
     */
    public Integer number_of_pax;
}
