package com.calmebex.market.shopcart.activity;

import android.content.Context;
import android.content.Intent;

public class CouponActivity {
    public String couponAdapter;
    public String coupons;
    public String loginForResult;
    public String selectedCoupon;
    public String state;
    public String back() {
        return null;
    }

    public String hideProgress() {
        return null;
    }

    public String start(Context p0, int p1, String p2, String p3, int p4, int p5, boolean p6) {
        return null;
    }

    public String startActivityForResult(Intent p0, int p1) {
        return null;
    }

}
