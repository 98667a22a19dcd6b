package com.calmebex.market.account.activity;

import android.view.View;
import android.widget.AdapterView;

/** A long press is not used on the favourite shops; it lets the tap go on. */
class ShopCollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ShopCollectionActivity activity;

    ShopCollectionItemLongClickListener(ShopCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
