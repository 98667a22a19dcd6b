/*
 * Maps the server's is_seperate int to a type and back: getValue gives 0 or 1, and from folds
 * every other value, such as 2 or -1, into NOT_SEPERATE.
 */
package com.calmebex.market.shopcart.bean;

/** Whether an order is split by payment ("is_seperate"): 0 not split, 1 split. */
public enum SeperatePaymentType {
    NOT_SEPERATE(0),
    SEPERATE(1);

    private final int value;

    SeperatePaymentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a server value; any value but 1 is not split. */
    public static SeperatePaymentType from(int value) {
        return value == 1 ? SEPERATE : NOT_SEPERATE;
    }
}
