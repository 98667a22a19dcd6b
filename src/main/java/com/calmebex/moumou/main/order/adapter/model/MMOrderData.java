/*
 * An immutable pair of an int row type and the MMOrder the row shows, both fixed at construction.
 */
package com.calmebex.moumou.main.order.adapter.model;

import com.calmebex.moumou.http.bean.MMOrder;

/**
 * One row of the order list: its row type (MMBaseOrderListRow.Type values) and the order it shows.
 */
public class MMOrderData {
    private final int type;
    private final MMOrder order;

    public MMOrderData(int type, MMOrder order) {
        this.type = type;
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public MMOrder getOrder() {
        return order;
    }
}
