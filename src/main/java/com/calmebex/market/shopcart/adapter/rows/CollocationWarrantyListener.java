/*
 * Click handler that opens the extended warranty choice for a collocation item, passing its
 * sm_seq, rowid and warranty alternatives; row.listener must be non-null, as it is not checked.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class CollocationWarrantyListener implements View.OnClickListener {

    final CollocationRow row;

    CollocationWarrantyListener(CollocationRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        row.listener.showExtendedWarranty(
                row.collocation.getSm_seq(),
                row.collocation.getRowid(),
                row.collocation.getExtended_warranty_alternative());
    }
}
