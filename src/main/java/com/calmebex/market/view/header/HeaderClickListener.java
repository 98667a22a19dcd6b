/*
 * Click handler that turns a row's current adapter position into a data-list index before calling
 * the adapter's ItemClickListener, so rows report correct indexes after insertions or removals.
 */
package com.calmebex.market.view.header;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final HeaderRecyclerAdapter adapter;
    final RecyclerView.ViewHolder holder;

    HeaderClickListener(HeaderRecyclerAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A holder no longer in the list has no position and reports nothing.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With a header, adapter position 3 reports index 2, and the header row itself reports -1.
        adapter.itemClickListener.onItemClick(v, position - (adapter.header == null ? 0 : 1));
    }
}
