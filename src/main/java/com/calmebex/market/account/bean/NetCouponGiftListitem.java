/*
 * Four public strings for one gift entry, each empty until set.
 */
package com.calmebex.market.account.bean;

/** A gift taken with a coupon. */
public class NetCouponGiftListitem {
    public String smseq = "";
    public String merchat_name = "";
    public String receiveTime = "";
    public String type = "";
}
