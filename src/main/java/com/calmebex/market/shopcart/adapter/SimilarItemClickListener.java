/*
 * Forwards a tap on a row's similar button to the adapter's gift click listener, looking up the
 * gift by the position captured when the row was bound.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

class SimilarItemClickListener implements View.OnClickListener {
    final ChooseGiftAdapter adapter;
    final int position;

    SimilarItemClickListener(ChooseGiftAdapter adapter,
                             int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.giftClickListener.onGiftClicked(adapter.gifts.get(position));
    }
}
