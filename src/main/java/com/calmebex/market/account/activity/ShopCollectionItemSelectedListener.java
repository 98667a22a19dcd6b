package com.calmebex.market.account.activity;

import android.view.View;
import android.widget.AdapterView;

/** Keyboard selection of a row closes any row left open. */
class ShopCollectionItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ShopCollectionActivity activity;

    ShopCollectionItemSelectedListener(ShopCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.closeAllItems();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
