package com.calmebex.market.detail.activity;

public class CellphoneTextWatcher {
    public CellphoneTextWatcher(PriceNoticeActivity p0) {
    }

}
