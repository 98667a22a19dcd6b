/*
 * Pairs an order type number with a count, both ints that default to 0, through plain getters and
 * setters.
 */
package com.calmebex.market.bean;

public class OrderSummary {

    private int orderType ;
    private int count ;

    public int getCount() {
        return count;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

}
