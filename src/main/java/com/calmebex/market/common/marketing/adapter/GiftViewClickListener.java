/*
 * Click handler attached to each gift row. At click time it reads the GiftInfoItem stored as the
 * row view's tag and forwards it to the adapter's click listener.
 */
package com.calmebex.market.common.marketing.adapter;

import android.view.View;

import com.calmebex.market.common.marketing.bean.GiftInfoItem;

class GiftViewClickListener implements View.OnClickListener {
    final GiftAdapter.GiftViewHolder holder;
    final GiftAdapter adapter;
    final View itemView;

    GiftViewClickListener(GiftAdapter.GiftViewHolder giftViewHolder, GiftAdapter giftAdapter, View view) {
        holder = giftViewHolder;
        adapter = giftAdapter;
        itemView = view;
    }

    @Override
    public void onClick(View view) {
        // The listener is checked on each click, so it can be registered later; while it is null,
        // clicks do nothing.
        if (adapter.clickListener != null) {
            adapter.clickListener.onGiftClick((GiftInfoItem) itemView.getTag());
        }
    }
}
