/*
 * Handles clicks on a row's add-to-cart image. It reports onImageClick with the row image and the
 * item at the position captured when the row was bound.
 */
package com.calmebex.market.account.adapter;

import android.view.View;


class CollectAddCartClickListener implements View.OnClickListener {

    final CollectAdapter adapter;
    final CollectAdapter.ViewHolder holder;
    final int position;

    CollectAddCartClickListener(CollectAdapter adapter, CollectAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.merchandiseListener != null && holder.image != null) {
            // The list is read at click time, so the item is whichever one sits at that position
            // now.
            adapter.merchandiseListener.onImageClick(holder.image, adapter.list.get(position));
        }
    }
}
