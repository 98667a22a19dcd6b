/*
 * Pairs the use flag with its int; unlike SeperatePaymentType, it has no lookup from an int.
 */
package com.calmebex.market.shopcart.bean;

/** Whether a card or balance is used for an order: 1 use, 0 not. */
public enum UsingType {
    NOT_USE(0),
    USE(1);

    private final int value;

    UsingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
