package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {

    final SuggestedItemRow row;

    RemoveClickListener(SuggestedItemRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // Without a callback, the click does nothing. Otherwise the suggested item is removed.
        if(row.callback != null){
            row.callback.showExtendedWarrantyDialog(row.suggestItem);
        }
    }
}
