/*
 * Forwards quantity changes from a row's ShopcartNumControl to the row's actionListener together
 * with the captured main. The min-reached, max-reached and event callbacks are empty, so only
 * onNumChanged has any effect.
 */
package com.calmebex.market.shopcart.adapter.rows;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.view.ShopcartNumControl;

class QuantityChangeListener implements ShopcartNumControl.NumChangeCallback {

    final ShopcartMerchandiseRow row;
    final ShopcartMerchandiseMain main;

    QuantityChangeListener(ShopcartMerchandiseRow row, ShopcartMerchandiseMain main) {
        this.row = row;
        this.main = main;
    }

    @Override
    public void onNumMinReached(int num) {}

    @Override
    public void onNumMaxReached(int num) {}

    @Override
    public void onNumEvent(int num, Object obj) {}

    @Override
    public void onNumChanged(int num) {
        row.actionListener.onMerchandiseUpdated(num, main);

    }

}
