/*
 * Forwards a click on the stored-value card area of a SubmitOrderVVIPRow to that row's
 * InvoiceListener, and does nothing when the row has no listener.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final SubmitOrderVVIPRow vvipRow;

    CardClickListener(SubmitOrderVVIPRow vvipRow) {
        this.vvipRow = vvipRow;
    }

    @Override
    public void onClick(View v) {
        if (vvipRow.callback != null) {
            vvipRow.callback.onCardClick(); // 选择储值卡回调
        }
    }
}
