/*
 * Reports a row click to the adapter's listener with the holder's position read at click time, so
 * it follows the row after moves.
 */
package com.calmebex.market.detail.adapter;

import android.view.View;

class SetItemViewClickListener implements View.OnClickListener {

    final PromotionAdapter.SetItemViewHolder holder;

    final PromotionAdapter adapter;

    SetItemViewClickListener(PromotionAdapter.SetItemViewHolder holder, PromotionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemViewClick(view, holder.getPosition());
    }

}
