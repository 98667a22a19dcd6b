/*
 * Holds one Storelist and, on click, reports it through onStoreClick of the
 * StoredistrictlistAdapter's store listener, which is read at click time; with no listener the
 * click does nothing.
 */
package com.calmebex.market.order.adapter;

import android.view.View;

import com.calmebex.market.order.bean.Storelist;

class StoreSelectClickListener implements View.OnClickListener {
    final StoredistrictlistAdapter adapter;
    final Storelist store;

    StoreSelectClickListener(StoredistrictlistAdapter adapter, Storelist store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        if (adapter.storeSelectListener != null)
            adapter.storeSelectListener.onStoreClick(store);
    }
}
