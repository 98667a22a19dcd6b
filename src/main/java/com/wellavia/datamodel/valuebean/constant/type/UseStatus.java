/*
 * Maps the two usability states to their integer codes through getValue: 1 for USE and 0 for
 * NOT_USE.
 */
package com.wellavia.datamodel.valuebean.constant.type;

/**
 * Whether an option may be used: 1 available, 0 not.
 */
public enum UseStatus {
    USE(1),
    NOT_USE(0);

    private final int value;

    UseStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
