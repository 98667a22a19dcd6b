/*
 * Stores the raw VVIP flag and exposes it as a boolean.
 */
package com.calmebex.market.order.adapter.submitorder.data;

/** The coupon and card row's data: whether the member is a VVIP member (server flag 1). */
public class CouponCardRowData extends SubmitOrderData {
    private final int vvip;

    public CouponCardRowData(int vvip) {
        this.vvip = vvip;
    }

    /**
     * Only exactly 1 counts, so 0, 2 or any other value reads as not VVIP.
     */
    public boolean isVvip() {
        return vvip == 1;
    }
}
