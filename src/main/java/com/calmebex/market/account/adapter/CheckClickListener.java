/*
 * Toggles the checked flag of the ShopMall stored as the clicked view's tag, has the adapter
 * rebuild its selected ids, then reports whether every row is now checked.
 */
package com.calmebex.market.account.adapter;

import android.view.View;

import com.calmebex.market.account.bean.ShopMall;

class CheckClickListener implements View.OnClickListener {
    final ShopCollectAdapter adapter;

    CheckClickListener(ShopCollectAdapter shopCollectAdapter) {
        adapter = shopCollectAdapter;
    }

    @Override
    public void onClick(View v) {
        ShopMall mall = (ShopMall)v.getTag();
        mall.setChecked(!mall.isChecked());
        adapter.updateSelectedIds();
        adapter.listener.onSelectionChanged(adapter.isAllChecked());
    }
}
