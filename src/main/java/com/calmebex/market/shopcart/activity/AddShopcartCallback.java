package com.calmebex.market.shopcart.activity;

public class AddShopcartCallback {
    public AddShopcartCallback(ProductListActivity p0, ImageView p1) {
    }

}
