/*
 * Holds a cart-side coupon: amount, tips, title and validity time as strings, and an int voucher
 * type. Unlike the detail-page coupon, it implements neither Serializable nor Parcelable.
 * Accessors store values unchanged, and voucherType stays 0 until it is set.
 */
package com.calmebex.market.shopcart.bean;

public class Coupon {
    private String amount;
    private String tips;
    private String title;
    private String validTime;
    private int voucherType;

    public String getAmount() {
        return amount;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getValidTime() {
        return validTime;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

}
