/*
 * Holds one coupon's id, title, amount and validity time as plain strings, with one getter and
 * setter per field. Values, null included, are stored and returned unchanged, and nothing is
 * parsed or checked.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
    private String id;
    private String title;
    /**
     * Amount is text, not a number, so no range or format check happens here.
     */
    private String amount;
    private String validTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
