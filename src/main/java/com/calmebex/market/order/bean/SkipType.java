/*
 * Names three targets; each shared constant carries a mutable desc, so a value set anywhere is
 * seen everywhere until reset.
 */
package com.calmebex.market.order.bean;

/**
 * Where the order success page leads: the home page, the cart, or the order detail; with the
 * order's ship description.
 */
public enum SkipType {
    MAIN_PAGE, SHOP_CART, ORDER_DETAIL;

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
