/*
 * Button handler for an item inside a reminder group row; the position it holds is the group row's
 * position, not the item index, so refreshing it after onButtonClick rebinds the whole group.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

class ThirdButtonClickListener implements View.OnClickListener {

    final SeckillReminderAdapter parent;
    final SeckillMerchandise merchandise;
    final int position;

    ThirdButtonClickListener(SeckillReminderAdapter parent, SeckillMerchandise merchandise, int position) {
        this.parent = parent;
        this.merchandise = merchandise;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.listener.onButtonClick(merchandise, position);
    }
}
