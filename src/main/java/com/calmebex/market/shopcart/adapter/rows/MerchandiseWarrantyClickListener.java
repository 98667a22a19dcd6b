/*
 * Opens the extended warranty dialog for one cart merchandise row: on a tap it passes the row's
 * ShopcartMerchandiseMain to the row's action listener, which is read at tap time.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

class MerchandiseWarrantyClickListener implements View.OnClickListener {
    final ShopcartMerchandiseMain main;
    final ShopcartMerchandiseRow row;

    MerchandiseWarrantyClickListener(ShopcartMerchandiseRow row, ShopcartMerchandiseMain main) {
        this.row = row;
        this.main = main;
    }

    @Override
    public void onClick(View v) {

        if (row.actionListener != null)
            row.actionListener.showExtendedWarrantyDialog(main);
    }
}
