/*
 * Opens the extended-warranty flow when a merchandise row is tapped, passing sm_seq, rowid and
 * extended_warranty_alternative from the captured main to the row's actionListener.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

class ItemClickListener implements View.OnClickListener {
    final ShopcartMerchandiseMain main;
    final ShopcartMerchandiseRow row;

    ItemClickListener(ShopcartMerchandiseRow row, ShopcartMerchandiseMain main) {
        this.row = row;
        this.main = main;
    }

    @Override
    public void onClick(View v) {

        row.actionListener.showExtendedWarranty(main.getSm_seq(),main.getRowid(),main.getExtended_warranty_alternative());

    }
}
