/*
 * Wrapper whose one field nests the claim body under place_voucher.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

public class ClaimVoucherRequest {
    public ClaimVoucherRequestBody place_voucher;
}
