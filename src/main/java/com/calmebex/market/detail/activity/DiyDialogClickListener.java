package com.calmebex.market.detail.activity;

public class DiyDialogClickListener {
    public DiyDialogClickListener(DiyActivity p0) {
    }

}
