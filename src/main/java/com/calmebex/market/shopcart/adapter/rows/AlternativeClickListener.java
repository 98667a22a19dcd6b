/*
 * Handles a tap on a suggested-item row by passing the item's sm_seq, rowid and extended-warranty
 * alternative from the row to its cart callback's showExtendedWarranty.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class AlternativeClickListener implements View.OnClickListener {
    final SuggestedItemRow row;

    AlternativeClickListener(SuggestedItemRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        row.callback.showExtendedWarranty(
                row.suggestItem.getSm_seq(),
                row.suggestItem.getRowid(),
                row.suggestItem.getExtended_warranty_alternative());
    }
}
