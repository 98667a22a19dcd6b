package com.calmebex.market.detail.adapter;

import android.view.View;

import com.calmebex.market.detail.bean.detail.MerchandiseItem;

/**
 * The item comes from the tag set at bind time, so it matches the row's current item.
 */
class DiySpecLayoutClickListener implements View.OnClickListener {
    final DiyProductAdapter adapter;

    DiySpecLayoutClickListener(DiyProductAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onSpecLayoutClick((MerchandiseItem) view.getTag());
        }
    }
}
