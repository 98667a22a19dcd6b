/*
 * Handles a tap on a line that shows only the spec name, forwarding the gift at the bound position
 * in the adapter's list to the gift click listener.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

class SpecNameClickListener implements View.OnClickListener {
    final ChooseGiftAdapter adapter;
    final int position;

    SpecNameClickListener(ChooseGiftAdapter adapter,
                             int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.giftClickListener.onGiftClicked(adapter.gifts.get(position));
    }
}
