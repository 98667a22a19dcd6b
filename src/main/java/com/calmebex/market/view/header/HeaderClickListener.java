package com.calmebex.market.view.header;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final HeaderRecyclerAdapter adapter;
    final int position;

    HeaderClickListener(HeaderRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Converts back to an item index; a click on the header itself reports -1.
        adapter.itemClickListener.onItemClick(v, position - (adapter.header == null ? 0 : 1));
    }
}
