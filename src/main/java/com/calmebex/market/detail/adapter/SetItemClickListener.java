/*
 * Sends a spec-area click to the adapter's listener, if one is set, with the MerchandiseItem that
 * onBindViewHolder stored in the view's tag.
 */
package com.calmebex.market.detail.adapter;

import android.view.View;

import com.calmebex.market.detail.bean.detail.MerchandiseItem;

class SetItemClickListener implements View.OnClickListener {

    final PromotionAdapter adapter;

    SetItemClickListener(PromotionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onSpecLayoutClick((MerchandiseItem) view.getTag());
        }
    }

}
