package com.calmebex.market.detail.address.activity;

public class BackClickListener {
    public BackClickListener(MerAddressSelectActivity p0) {
    }

}
