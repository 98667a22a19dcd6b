/*
 * getValue gives 1 for MODIFY_NUMBER through 3 for MODIFY_EXTENDED; no two constants share a
 * value.
 */
package com.calmebex.market.shopcart.bean;

/** What a cart modify request changes; the value is the server's modify_type. */
public enum CartModifyType {
    MODIFY_NUMBER(1),
    MODIFY_CAMPAIGN_SELECTION(2),
    MODIFY_EXTENDED(3);

    private final int value;

    CartModifyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
