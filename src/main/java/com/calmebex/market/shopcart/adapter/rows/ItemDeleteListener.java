/*
 * Click handler that reports one merchandise to the adapter's updateSelectedItem callback, keyed
 * by sm_seq and is_mall.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

class ItemDeleteListener implements View.OnClickListener {

    final ShopcartMerchandiseRow adapter;
    final ShopcartMerchandiseMain merchandise;

    ItemDeleteListener(ShopcartMerchandiseRow adapter, ShopcartMerchandiseMain merchandise) {
        this.adapter = adapter;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View view) {
        // Without a callback the click is ignored rather than throwing.
        if (adapter.actionListener != null) {
            adapter.actionListener.updateSelectedItem(merchandise.getSm_seq(), merchandise.getIs_mall());
        }
    }
}
