/*
 * Identifies the order by an id string plus a pre_sale_type int, with plain accessors.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * The order whose pay info is asked for.
 */
public class OrderPayInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderId;
    /**
     * Defaults to 0 when never set, so a caller that skips the setter reads back type 0.
     */
    private int pre_sale_type;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPre_sale_type() {
        return pre_sale_type;
    }

    public void setPre_sale_type(int pre_sale_type) {
        this.pre_sale_type = pre_sale_type;
    }
}
