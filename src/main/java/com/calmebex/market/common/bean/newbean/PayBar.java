/*
 * Serializable holder of pay-bar values under snake_case names: an int can_pay, a long pay_limit,
 * and five Strings of text, each with a plain getter and setter.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class PayBar implements Serializable {
    /**
     * Reads 0 when never set; nothing here limits it to particular values.
     */
    private int can_pay;
    /**
     * A long rather than a String, so it has no fractional part and reads 0 when unset.
     */
    private long pay_limit;
    /**
     * Set separately from pay_limit; the class does not keep the text and the number consistent.
     */
    private String pay_limit_content;
    /**
     * The bar Strings from here down are stored as given and read null when unset.
     */
    private String top_pay_bar;
    private String basic_pay_bar;
    private String bottom_pay_bar1;
    private String bottom_pay_bar2;

    public int getCan_pay() {
        return can_pay;
    }

    public void setCan_pay(int can_pay) {
        this.can_pay = can_pay;
    }

    public long getPay_limit() {
        return pay_limit;
    }

    public void setPay_limit(long pay_limit) {
        this.pay_limit = pay_limit;
    }

    public String getTop_pay_bar() {
        return top_pay_bar;
    }

    public void setTop_pay_bar(String top_pay_bar) {
        this.top_pay_bar = top_pay_bar;
    }

    public String getBasic_pay_bar() {
        return basic_pay_bar;
    }

    public void setBasic_pay_bar(String basic_pay_bar) {
        this.basic_pay_bar = basic_pay_bar;
    }

    public String getBottom_pay_bar1() {
        return bottom_pay_bar1;
    }

    public void setBottom_pay_bar1(String bottom_pay_bar1) {
        this.bottom_pay_bar1 = bottom_pay_bar1;
    }

    public String getBottom_pay_bar2() {
        return bottom_pay_bar2;
    }

    public void setBottom_pay_bar2(String bottom_pay_bar2) {
        this.bottom_pay_bar2 = bottom_pay_bar2;
    }

    public String getPay_limit_content() {
        return pay_limit_content;
    }

    public void setPay_limit_content(String pay_limit_content) {
        this.pay_limit_content = pay_limit_content;
    }
}
