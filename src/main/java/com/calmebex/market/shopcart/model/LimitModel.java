package com.calmebex.market.shopcart.model;

public class LimitModel {
    private int body;
    public String asyncLimit(Object p0) {
        return null;
    }

    public int getBody() {
        return body;
    }

}
