/*
 * Click handler for the extended-warranty button; passes the row's source item to
 * showExtendedWarrantyDialog when the row has a callback.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

/**
 * 购买/修改延保
 */
class WarrantyClickListener implements View.OnClickListener {
    final ShopcartItemRow row;

    WarrantyClickListener(ShopcartItemRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.actionListener != null) {
            row.actionListener.showExtendedWarrantyDialog(row.sourceItem);
        }
    }
}
