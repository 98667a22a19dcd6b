/*
 * Click handler for a row's similar-products button; passes the source item's sm_seq and is_mall
 * to updateSelectedItem when the row has a callback.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class MallClickListener implements View.OnClickListener {
    final ShopcartItemRow row;

    MallClickListener(ShopcartItemRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.actionListener != null) {
            row.actionListener.updateSelectedItem(row.sourceItem.getSm_seq(), row.sourceItem.getIs_mall());
        }
    }
}
