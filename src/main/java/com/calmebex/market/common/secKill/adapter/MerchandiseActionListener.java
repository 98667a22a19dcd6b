/*
 * Click listener for a single merchandise row: on click it reports action type 0 and the row's
 * merchandise to the adapter's OnSeckillActionListener, which it reads from the adapter's listener
 * field.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

class MerchandiseActionListener implements View.OnClickListener {
    final SeckillAdapter adapter;
    final SeckillMerchandise merchandise;

    MerchandiseActionListener(SeckillAdapter seckillAdapter, SeckillMerchandise merchandise) {
        adapter = seckillAdapter;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemAction(0, merchandise);
    }
}
