package com.calmebex.market.detail.activity;

public class PriceTextWatcher {
    public PriceTextWatcher(PriceNoticeActivity p0) {
    }

}
