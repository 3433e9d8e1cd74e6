/*
 * Response wrapper that holds the user's vouchers under user_vouchers.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import java.util.List;

import sg.cylera.sdkosp.sdk.model.UserVoucher;

public class GetUserVoucherResp {
    public List<UserVoucher> user_vouchers;
}
