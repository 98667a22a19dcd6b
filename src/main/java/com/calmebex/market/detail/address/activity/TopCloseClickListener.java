package com.calmebex.market.detail.address.activity;

public class TopCloseClickListener {
    public TopCloseClickListener(MerAddressSelectActivity p0) {
    }

}
