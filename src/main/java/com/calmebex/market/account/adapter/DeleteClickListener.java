/*
 * Delete-button handler: tags the clicked view with the shop at the position captured at
 * construction, then hands the view to the adapter's listener.
 */
package com.calmebex.market.account.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ShopCollectAdapter adapter;
    final int position;

    DeleteClickListener(ShopCollectAdapter shopCollectAdapter, int pos) {
        adapter = shopCollectAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        v.setTag(adapter.shopHouseBean.getData().getMall().get(position));
        adapter.listener.onDeleteClick(v);
    }
}
