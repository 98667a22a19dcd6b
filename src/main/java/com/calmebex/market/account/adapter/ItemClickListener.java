package com.calmebex.market.account.adapter;

import android.view.View;


/**
 * The sale-status label also reports onImageClick, not onMerchandiseClick, with the row image and the
 * bound item.
 */
class ItemClickListener implements View.OnClickListener {

    final CollectAdapter adapter;
    final CollectAdapter.ViewHolder holder;
    final int position;

    ItemClickListener(CollectAdapter adapter, CollectAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.merchandiseListener != null) {
            adapter.merchandiseListener.onImageClick(holder.image, adapter.list.get(position));
        }
    }
}
