/*
 * On a tap, sends the collocation's rowid, its camp_data cast to a raw ArrayList, and its sm_seq
 * to showCampaignList.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import java.util.ArrayList;

/**
 * 组合信息 - 点击跳转
 */
class RowClickListener implements View.OnClickListener {
    final CollocationRow item;

    RowClickListener(CollocationRow item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.listener.showCampaignList(item.collocation.getRowid(), (ArrayList) item.collocation.getCamp_data(), item.collocation.getSm_seq());
    }

}
