/*
 * Holds one received coupon as public strings, so the amount and the validity time are left
 * unparsed.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

public class ReceiveCouponItem implements Serializable {
    public String vaSeq;
    public String status;
    public String source;
    public String amount;
    public String title;
    public String tips;
    public String validTime;
}
