package com.calmebex.market.shopcart.bean;

public class ExtendedWarrantyLlternative {
    private String desc;
    private String price;
    private int qty;
    private String rowid;

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public int getQty() {
        return qty;
    }

    public String getRowid() {
        return rowid;
    }

}
