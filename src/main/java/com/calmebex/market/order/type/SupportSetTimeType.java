/*
 * Delivery-time setting states keyed by the server's code; here each value equals the constant's
 * ordinal (0, 1, 2).
 */
package com.calmebex.market.order.type;

/**
 * Whether a package lets the buyer set the delivery time (the server's support_set_time).
 */
public enum SupportSetTimeType {
    NOT_SUPPORT(0), SUPPORT(1), NOT_SUPPORT_DUE_TO_ADDRESS(2);

    private final int value;

    SupportSetTimeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
