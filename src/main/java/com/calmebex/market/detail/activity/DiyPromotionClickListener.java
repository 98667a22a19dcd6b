package com.calmebex.market.detail.activity;

public class DiyPromotionClickListener {
    public DiyPromotionClickListener(DiyActivity p0) {
    }

}
