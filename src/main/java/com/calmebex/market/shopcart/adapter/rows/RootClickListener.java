/*
 * Click handler for the whole row; asks the callback to show extended-warranty options using the
 * source item's sm_seq, rowid and extended_warranty_alternative.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final ShopcartItemRow row;

    RootClickListener(ShopcartItemRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        row.actionListener.showExtendedWarranty(row.sourceItem.getSm_seq(), row.sourceItem.getRowid(), row.sourceItem.getExtended_warranty_alternative());
    }
}
