package com.calmebex.market.detail.activity;

public class SetDialogClickListener {
    public SetDialogClickListener(SetActivity p0) {
    }

}
