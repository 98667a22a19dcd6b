/*
 * Handles a tap on a specification line that shows both weight and spec name, passing the gift at
 * the bound position to the adapter's gift click listener.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

class SpecArrowClickListener implements View.OnClickListener {
    final ChooseGiftAdapter adapter;
    final int position;

    SpecArrowClickListener(ChooseGiftAdapter adapter,
                             int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.giftClickListener.onGiftClicked(adapter.gifts.get(position));
    }
}
