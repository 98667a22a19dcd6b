package com.calmebex.market.shopcart.activity;

import android.widget.ImageView;

public class AddShopcartCallback {
    public AddShopcartCallback(ProductListActivity p0, ImageView p1) {
    }

}
