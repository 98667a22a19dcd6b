package com.calmebex.market.detail.activity;

public class ConfirmUserInfoCallback {
    public ConfirmUserInfoCallback(OperatorConfirmUserInfoActivity p0) {
    }

}
