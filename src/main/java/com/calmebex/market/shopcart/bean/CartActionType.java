/*
 * getValue returns the constant's int, and the ints run from 1 to 9 in declaration order; for
 * example, MOVE_TO_FAV gives 8.
 */
package com.calmebex.market.shopcart.bean;

/** The "action" of a shopcart request (the same values as bean.ShopcartList.ShopcartAction). */
public enum CartActionType {
    ADD(1),
    DELETE(2),
    MODIFY(3),
    QUERY(4),
    COUNT(5),
    CLEAR(6),
    PRE_PAY(7),
    MOVE_TO_FAV(8),
    CAMP_GIFT_CHOOSE(9);

    private final int value;

    CartActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
