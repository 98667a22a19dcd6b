/*
 * Passes each count change from a set row's ShopcartNumControl to the row's callback, together
 * with the merchandise it belongs to. Reaching the minimum or maximum and extra events leave
 * everything unchanged.
 */
package com.calmebex.market.shopcart.adapter.rows;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.view.ShopcartNumControl;

/**
 * 变更修改量事件监听.
 */
class NumChangeListener implements ShopcartNumControl.NumChangeCallback {

    final ShopcartSetRow row;
    final ShopcartMerchandiseMain merchandise;

    NumChangeListener(ShopcartSetRow row, ShopcartMerchandiseMain merchandise) {
        this.row = row;
        this.merchandise = merchandise;
    }

    @Override public void onNumberChanged(int newNum) {
        row.callback.onMerchandiseUpdated(newNum, merchandise);
    }

    @Override public void onMinReached(int newNum) {
    }

    @Override public void onMaxReached(int newNum) {
    }

    @Override public void onExtraEvent(int newNum, Object extra) {
    }
}
