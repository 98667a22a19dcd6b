/*
 * Forwards a tap on a merchandise row's action button to the adapter's ItemActionListener. It
 * passes along the item and the row position that were captured when the row was bound.
 */
package com.calmebex.market.common.secKill.adapter;

import android.view.View;

import com.calmebex.market.common.secKill.bean.SeckillMerchandise;

class ButtonClickListener implements View.OnClickListener {
    final SeckillBrandAdapter adapter;
    final SeckillMerchandise merchandise;
    final int position;

    ButtonClickListener(SeckillBrandAdapter adapter, SeckillMerchandise merchandise, int position) {
        this.merchandise = merchandise;
        this.adapter = adapter;
        this.position = position;

    }
    @Override
    public void onClick(View v) {
        adapter.listener.onMerchandiseButtonClick(merchandise, position);
    }
}
