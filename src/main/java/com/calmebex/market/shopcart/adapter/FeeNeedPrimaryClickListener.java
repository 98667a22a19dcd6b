/*
 * Handles clicks on a merchandise item's main area by passing the stored merchandise to the
 * adapter's itemListener through onItemClick; nothing happens when no listener is set.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;

class FeeNeedPrimaryClickListener implements View.OnClickListener {

    final FeeNeedItemAdapter adapter;
    final Merchandise merchandise;

    FeeNeedPrimaryClickListener(FeeNeedItemAdapter adapter, Merchandise merchandise) {
        this.adapter = adapter;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(merchandise);
        }
    }
}
