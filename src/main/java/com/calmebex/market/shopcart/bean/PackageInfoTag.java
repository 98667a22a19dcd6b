package com.calmebex.market.shopcart.bean;

public class PackageInfoTag {
    private String color;
    private int delivery_name_show;
    private String desc;
    private String getMore;
    private int getMore_show;

    public String getColor() {
        return color;
    }

    public int getDelivery_name_show() {
        return delivery_name_show;
    }

    public String getDesc() {
        return desc;
    }

    public String getGetMore() {
        return getMore;
    }

    public int getGetMore_show() {
        return getMore_show;
    }

}
