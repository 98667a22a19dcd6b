/*
 * Click handler that asks a suggested item row's callback to show the extended warranty dialog for
 * that row's suggestItem, which is read when the tap happens.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class SuggestedWarrantyClickListener implements View.OnClickListener {

    final SuggestedItemRow row;

    SuggestedWarrantyClickListener(SuggestedItemRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // Without a callback, the click does nothing. Otherwise the suggested item's warranty
        // dialog opens.
        if(row.callback != null){
            row.callback.showExtendedWarrantyDialog(row.suggestItem);
        }
    }
}
