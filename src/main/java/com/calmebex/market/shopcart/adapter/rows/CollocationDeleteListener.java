/*
 * Click handler that reports a collocation item to updateSelectedItem by its sm_seq and the main
 * item's is_mall flag, doing nothing if the row has no listener.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class CollocationDeleteListener implements View.OnClickListener {

    final CollocationRow row;

    CollocationDeleteListener(CollocationRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.listener != null) {
            row.listener.updateSelectedItem(row.collocation.getSm_seq(), row.main.getIs_mall());
        }
    }
}
