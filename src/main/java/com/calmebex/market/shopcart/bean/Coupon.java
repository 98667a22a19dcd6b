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

}
