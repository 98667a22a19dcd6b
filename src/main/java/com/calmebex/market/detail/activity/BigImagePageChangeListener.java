package com.calmebex.market.detail.activity;

public class BigImagePageChangeListener {
    public BigImagePageChangeListener(BigImageScanActivity p0, PageControlView p1) {
    }

}
