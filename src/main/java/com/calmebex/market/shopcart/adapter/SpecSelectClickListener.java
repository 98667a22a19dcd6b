/*
 * Handles a tap on the weight-plus-choose-spec line, forwarding the gift at the bound position in
 * the adapter's list to the gift click listener.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

class SpecSelectClickListener implements View.OnClickListener {
    final ChooseGiftAdapter adapter;
    final int position;

    SpecSelectClickListener(ChooseGiftAdapter adapter,
                             int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.giftClickListener.onGiftClicked(adapter.gifts.get(position));
    }
}
