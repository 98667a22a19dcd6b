/*
 * Forwards quantity changes from a row's number control to the cart callback together with the
 * row's suggested item; item events and reaching the minimum or maximum are ignored.
 */
package com.calmebex.market.shopcart.adapter.rows;

import com.calmebex.market.shopcart.view.ShopcartNumControl;

class QuantityListener implements ShopcartNumControl.NumChangeCallback {
    final SuggestedItemRow row;

    QuantityListener(SuggestedItemRow row) {
        this.row = row;
    }

    @Override
    public void onItemEvent(int id, Object obj) {
    }

    @Override
    public void onNumChanged(int num) {
        row.callback.onMerchandiseUpdated(num, row.suggestItem);
    }

    @Override
    public void onMinReached(int num) {
    }

    @Override
    public void onMaxReached(int num) {
    }
}
