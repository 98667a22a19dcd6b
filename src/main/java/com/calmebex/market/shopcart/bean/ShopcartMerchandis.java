package com.calmebex.market.shopcart.bean;

public class ShopcartMerchandis {
    private String rowid;

    public String getRowid() {
        return rowid;
    }

}
