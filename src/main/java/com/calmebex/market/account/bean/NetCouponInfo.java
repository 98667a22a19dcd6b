/*
 * Holds the coupon, voucher, cash and red envelope counts as ints, all 0 until set, with
 * isNewVoucher as an int flag and ref as a string.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Counts of the member's coupons, vouchers, cash and red envelopes. */
public class NetCouponInfo extends ApiResponse<NetCouponInfo> {
    public int cashPoint;
    public int couponPoint;
    public int voucherPoint;
    public int redEnvelopeCount;
    public int isNewVoucher;
    public String ref = "";
}
