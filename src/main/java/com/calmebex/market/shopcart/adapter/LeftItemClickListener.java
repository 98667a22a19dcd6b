/*
 * Handles a tap on a grid row's left item by reporting a check change to the adapter's
 * actionListener, along with the item's flat-list index 2 * position; row 0 gives 0 and row 3
 * gives 6. getView attaches this listener only while actionListener is set.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;

class LeftItemClickListener implements View.OnClickListener {

    final RecMerchandiseAdapter adapter;
    final Merchandise merchandise;
    final int position;

    LeftItemClickListener(RecMerchandiseAdapter adapter, Merchandise merchandise, int position) {
        this.adapter = adapter;
        this.merchandise = merchandise;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.actionListener.onCheckChanged(merchandise,(position + 1) * 2 - 1 - 1);
    }
}
