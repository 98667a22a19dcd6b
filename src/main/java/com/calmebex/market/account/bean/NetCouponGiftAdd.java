/*
 * Both fields are public. Since code starts at 0, an answer that never sets it reads as taken.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of taking a gift coupon: code 0 when taken, and the server's message. */
public class NetCouponGiftAdd extends ApiResponse<NetCouponGiftAdd> {
    public int code;
    public String msg = "";
}
