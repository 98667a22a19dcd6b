/*
 * Forwards a click on the seckill list footer to the adapter's OverScrollCallback, passing the
 * clicked view, and does nothing when no callback is set.
 */
package com.calmebex.market.home.adapter;

import android.view.View;

class SeckillFooterClickListener implements View.OnClickListener {

    final HomeSeckillAdapter.FooterViewHolder holder;
    final HomeSeckillAdapter adapter;

    SeckillFooterClickListener(HomeSeckillAdapter.FooterViewHolder holder, HomeSeckillAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.overScrollCallback != null) {
            adapter.overScrollCallback.onOverScroll(v);
        }
    }
}
