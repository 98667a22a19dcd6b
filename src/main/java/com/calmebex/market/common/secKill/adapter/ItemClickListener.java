/*
 * Forwards a tap on a whole merchandise row to the adapter's ItemActionListener with the item
 * captured at bind time. Unlike the button listener, it passes no position.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

class ItemClickListener implements View.OnClickListener {
   final SeckillBrandAdapter adapter;
   final SeckillMerchandise merchandise;

    ItemClickListener(SeckillBrandAdapter adapter, SeckillMerchandise merchandise){
        this.adapter=adapter;
        this.merchandise=merchandise;
    }
    @Override
    public void onClick(View view) {
        adapter.listener.onMerchandiseClick(merchandise);
    }
}
