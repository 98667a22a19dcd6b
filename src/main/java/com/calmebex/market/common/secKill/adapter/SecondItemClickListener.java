/*
 * Row tap handler for a product row of SeckillReminderAdapter; it keeps the product bound at bind
 * time and reports only that product through the adapter's onItemClick.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

class SecondItemClickListener implements View.OnClickListener {

    final SeckillReminderAdapter parent;
    final SeckillMerchandise merchandise;

    SecondItemClickListener(SeckillReminderAdapter parent, SeckillMerchandise merchandise) {
        this.parent = parent;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {
        parent.listener.onItemClick(merchandise);
    }
}
