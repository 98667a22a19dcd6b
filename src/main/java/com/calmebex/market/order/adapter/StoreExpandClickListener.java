package com.calmebex.market.order.adapter;

import android.view.View;

import com.calmebex.market.order.bean.Storelist;

class StoreExpandClickListener implements View.OnClickListener {
    final StoredistrictlistAdapter adapter;
    final StoredistrictlistAdapter.StoreViewHolder holder;
    final Storelist store;

    StoreExpandClickListener(StoredistrictlistAdapter adapter, StoredistrictlistAdapter.StoreViewHolder holder, Storelist store) {
        this.adapter = adapter;
        this.holder = holder;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        // The expand view is shown even without a listener. Only the onExpand callback depends on
        // adapter.storeSelectListener being set.
        holder.poiLayout.setVisibility(View.VISIBLE);
        if (adapter.storeSelectListener != null)
            adapter.storeSelectListener.onStoreDetailClick(store);
    }
}
