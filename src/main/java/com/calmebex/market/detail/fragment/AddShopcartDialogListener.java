package com.calmebex.market.detail.fragment;

public class AddShopcartDialogListener {
    public AddShopcartDialogListener(MerchandiseBottomBar p0, Merchandise p1, MerchandiseDetail p2) {
    }

}
