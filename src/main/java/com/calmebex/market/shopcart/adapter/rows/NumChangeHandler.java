/*
 * Adapts quantity-control events to the row's callback. Only onNumChanged acts, forwarding the new
 * number with the row's source item; the edit-done and limit methods have empty bodies.
 */
package com.calmebex.market.shopcart.adapter.rows;

import com.calmebex.market.shopcart.view.ShopcartNumControl;

class NumChangeHandler implements ShopcartNumControl.NumChangeCallback {
    final ShopcartItemRow row;

    NumChangeHandler(ShopcartItemRow row) {
        this.row = row;
    }

    @Override
    public void onNumEditDone(int num, Object obj) {

    }

    @Override
    public void onNumChanged(int num) {
        row.actionListener.onMerchandiseUpdated(num, row.sourceItem);
    }

    @Override
    public void onNumIncreaseLimit(int obj) {

    }

    @Override
    public void onNumDecreaseLimit(int obj) {

    }
}
