/*
 * Answer bean that LimitModel yields for one goods; it stores the three values as sent and checks
 * neither c_qty against a wanted count nor is_pop against 1.
 */
package com.calmebex.market.shopcart.bean;

/** Purchase limit of a goods: pieces still allowed (c_qty) and the tip to show when is_pop is 1. */
public class RespLimit {
    private int c_qty;
    private int is_pop;
    private String msg;

    public int getC_qty() {
        return c_qty;
    }

    public void setC_qty(int c_qty) {
        this.c_qty = c_qty;
    }

    public int getIs_pop() {
        return is_pop;
    }

    public void setIs_pop(int is_pop) {
        this.is_pop = is_pop;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
