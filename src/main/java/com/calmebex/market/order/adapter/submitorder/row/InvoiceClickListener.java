/*
 * Click handler for the invoice request area; passes the row's current shop, kind, type, content,
 * product seq list and title to the row's invoice listener, and does nothing when no listener is
 * set.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class InvoiceClickListener implements View.OnClickListener {
    final InvoiceRow row;

    InvoiceClickListener(InvoiceRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.listener != null) {
            row.listener.onInvoiceClick(
                    row.getInvoiceShop(),
                    row.getInvoiceKind(),
                    row.getInvoiceType(),
                    row.getInvoiceContent(),
                    row.getCpSeqs(),
                    row.getInvoiceTitle()
            );
        }
    }
}
