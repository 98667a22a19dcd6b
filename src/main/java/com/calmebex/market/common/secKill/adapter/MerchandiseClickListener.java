/*
 * Click listener for a three-column brand row: on click it reports action type 1 and the row's
 * merchandise to the adapter's OnSeckillActionListener. bindPairViewHolder sets it on the row
 * root.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

class MerchandiseClickListener implements View.OnClickListener {
    final SeckillAdapter adapter;
    final SeckillMerchandise merchandise;

    MerchandiseClickListener(SeckillAdapter seckillAdapter, SeckillMerchandise m) {
        adapter = seckillAdapter;
        merchandise = m;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemAction(1, merchandise);
    }
}
