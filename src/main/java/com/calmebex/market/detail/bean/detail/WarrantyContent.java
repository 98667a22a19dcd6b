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

}
