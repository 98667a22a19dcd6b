/*
 * Button click handler for a product row of SeckillReminderAdapter; it keeps the product and row
 * position captured at bind time and forwards both to the adapter's onButtonClick, where position
 * serves as clickedPos.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

class SecondButtonClickListener implements View.OnClickListener {

    final SeckillReminderAdapter parent;
    final SeckillMerchandise merchandise;
    final int position;

    SecondButtonClickListener(SeckillReminderAdapter parent, SeckillMerchandise merchandise, int position) {
        this.parent = parent;
        this.merchandise = merchandise;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.listener.onButtonClick(merchandise, position);
    }
}
