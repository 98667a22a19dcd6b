/*
 * Handles the add button of a grid row's right item by reporting a quantity change to the
 * adapter's actionListener, along with the item's flat-list index. (position + 1) * 2 - 1
 * simplifies to 2 * position + 1, so row 3 reports index 7.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;

class RightItemButtonListener implements View.OnClickListener {

    final RecMerchandiseAdapter adapter;
    final Merchandise merchandise;
    final int position;

    RightItemButtonListener(RecMerchandiseAdapter adapter, Merchandise merchandise, int position) {
        this.adapter = adapter;
        this.merchandise = merchandise;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.actionListener.onQuantityChanged(merchandise,(position + 1) * 2 - 1);
    }
}
