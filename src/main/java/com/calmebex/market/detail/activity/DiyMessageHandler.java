package com.calmebex.market.detail.activity;

public class DiyMessageHandler {
    public DiyMessageHandler(DiyActivity p0) {
    }

}
