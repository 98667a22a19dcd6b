/*
 * Tab constants mapped to the server's order type codes, with a lookup from a code back to its
 * tab.
 */
package com.calmebex.market.order.type;

/**
 * The order list's tabs. The ordinal is the list model's state; the type is the server's order
 * type (returns are 6).
 */
public enum OrderType {
    ALL(0), WAIT_FOR_PAY(1), WAIT_FOR_SEND(2), WAIT_FOR_TAKE(3), COMPLETED(4), RETURNED(6);

    private final int type;

    OrderType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * A linear search by server type; a code that no tab has, such as 5, falls back to ALL.
     */
    public static OrderType fromType(int type) {
        for (OrderType orderType : values()) {
            if (orderType.type == type) {
                return orderType;
            }
        }
        return ALL;
    }
}
