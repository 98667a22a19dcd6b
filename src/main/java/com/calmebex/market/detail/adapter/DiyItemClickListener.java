/*
 * Reports a tap on a whole DIY row to the adapter's listener, with the position read from the
 * holder at tap time rather than the one it had when bound.
 */
package com.calmebex.market.detail.adapter;

import android.view.View;

class DiyItemClickListener implements View.OnClickListener {

    final DiyProductAdapter adapter;
    final DiyProductAdapter.DiyViewHolder viewHolder;

    DiyItemClickListener(DiyProductAdapter.DiyViewHolder viewHolder, DiyProductAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemViewClick(v, viewHolder.getPosition());

    }
}
