/*
 * Click handler bound to one product and position of a SeckillAdapter; onClick hands both to that
 * adapter's listener through its two-argument onItemClick.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

class ReminderClickListener implements View.OnClickListener {

    final SeckillAdapter parent;
    final SeckillMerchandise bean;
    final int position;

    ReminderClickListener(SeckillAdapter parent, SeckillMerchandise bean, int position) {
        this.parent = parent;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.listener.onItemClick(bean, position);
    }
}
