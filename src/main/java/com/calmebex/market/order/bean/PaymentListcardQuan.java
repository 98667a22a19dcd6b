/*
 * Describes one pay-list line with a name, an int type, an int selected flag and the used value
 * kept as a string rather than a number.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * A card or voucher line of the pay list: its name, type, whether chosen, the value used.
 */
public class PaymentListcardQuan implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private int type;
    /**
     * An int, not a boolean, so any value can be stored; it is 0 until set.
     */
    private int selected;
    private String value_used;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getValue_used() {
        return value_used;
    }

    public void setValue_used(String value_used) {
        this.value_used = value_used;
    }
}
