/*
 * Click handler for a suggested item row; it reports the row's suggestItem to the row's callback
 * through updateSelectedItem.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class SuggestedMallClickListener implements View.OnClickListener {

    /**
     * Its callback and suggestItem are read at tap time, so changes made to the row later still
     * apply.
     */
    final SuggestedItemRow row;

    SuggestedMallClickListener(SuggestedItemRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // Sends the suggested item's sm_seq and is_mall. Without a callback nothing happens.
        if(row.callback != null) {
            row.callback.updateSelectedItem(row.suggestItem.getSm_seq(),row.suggestItem.getIs_mall());
        }
    }

}
