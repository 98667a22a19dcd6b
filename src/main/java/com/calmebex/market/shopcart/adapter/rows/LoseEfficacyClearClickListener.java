/*
 * Forwards a tap to showErrorCart on the owning row's callback, which is read at tap time from the
 * row's field.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

/**
 * description: 清除失效商品按钮
 */
class LoseEfficacyClearClickListener implements View.OnClickListener {

    final LoseEfficacyRow row;

    LoseEfficacyClearClickListener(LoseEfficacyRow dingType) {
        this.row = dingType;
    }


    @Override
    public void onClick(View v) {
        row.listener.showErrorCart();
    }
}
