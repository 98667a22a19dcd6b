/*
 * Click handler for a RebuyAdapter row's add-to-cart icon. It calls the adapter's onImageClick
 * with the row's image view and the captured-position merchandise, but only when both a listener
 * and an image view exist.
 */
package com.calmebex.market.account.adapter;

import android.view.View;

class CartClickListener implements View.OnClickListener {

    final RebuyAdapter adapter;
    final RebuyAdapter.ViewHolder holder;
    final int position;

    CartClickListener(RebuyAdapter adapter, RebuyAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null && holder.imageView != null) {
            adapter.itemClickListener.onImageClick(holder.imageView, adapter.list.get(position));
        }
    }
}
