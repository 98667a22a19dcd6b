/*
 * Handles a tap on the choose-spec line shown when a gift has neither weight nor spec name,
 * forwarding the gift at the bound position to the gift click listener.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

class SpecDefaultClickListener implements View.OnClickListener {
    final ChooseGiftAdapter adapter;
    final int position;

    SpecDefaultClickListener(ChooseGiftAdapter adapter,
                             int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.giftClickListener.onGiftClicked(adapter.gifts.get(position));
    }
}
