package com.calmebex.market.detail.activity;

public class CouponCardClickListener {
    public CouponCardClickListener(CouponCardsActivity p0) {
    }

}
