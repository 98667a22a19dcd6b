/*
 * Click handler for a RebuyAdapter row's action button. When the adapter has an item listener, it
 * passes the row's image view and the merchandise at the captured position to onImageClick.
 */
package com.calmebex.market.account.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final RebuyAdapter adapter;
    final RebuyAdapter.ViewHolder holder;
    final int position;

    ActionClickListener(RebuyAdapter adapter, RebuyAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onImageClick(holder.imageView, adapter.list.get(position));
        }
    }
}
