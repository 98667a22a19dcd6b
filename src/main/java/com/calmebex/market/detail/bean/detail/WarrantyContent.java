/*
 * Holds one warranty's desc and price strings; the price stays as the text given, with no parsing
 * or checks.
 */
package com.calmebex.market.detail.bean.detail;

public class WarrantyContent {
    private String desc;
    private String price;

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
