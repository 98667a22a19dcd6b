package com.calmebex.market.detail.adapter;

import android.view.View;

import com.calmebex.market.detail.bean.detail.MerchandiseItem;

/**
 * The item is captured when bound; a new instance is attached on every bind of a combination row.
 */
class DiySpecSelectClickListener implements View.OnClickListener {
    final MerchandiseItem item;
    final DiyProductAdapter adapter;

    DiySpecSelectClickListener(DiyProductAdapter adapter, MerchandiseItem item) {
        this.adapter = adapter;
        this.item = item;

    }

    @Override
    public void onClick(View view) {
        if (adapter.listener!= null) {
            adapter.listener.onSpecSelectClick(item);
        }
    }
}
