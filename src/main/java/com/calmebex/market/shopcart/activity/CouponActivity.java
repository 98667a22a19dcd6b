package com.calmebex.market.shopcart.activity;

public class CouponActivity {
}
