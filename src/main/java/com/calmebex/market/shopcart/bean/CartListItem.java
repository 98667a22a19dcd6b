package com.calmebex.market.shopcart.bean;

public class CartListItem {
    private String obj;
    private String type;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
