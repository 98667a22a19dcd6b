/*
 * Tap handler for an item inside a reminder group row; it forwards only the bound product, with no
 * position, to the adapter's onItemClick.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

class ThirdItemClickListener implements View.OnClickListener {

    final SeckillReminderAdapter parent;
    final SeckillMerchandise merchandise;

    ThirdItemClickListener(SeckillReminderAdapter parent, SeckillMerchandise merchandise) {
        this.parent = parent;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {
        parent.listener.onItemClick(merchandise);
    }
}
