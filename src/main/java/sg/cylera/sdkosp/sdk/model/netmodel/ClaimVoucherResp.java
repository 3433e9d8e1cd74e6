/*
 * Response wrapper that holds the single claimed user voucher.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import sg.cylera.sdkosp.sdk.model.UserVoucher;

public class ClaimVoucherResp {
    public UserVoucher user_voucher;
}
