/*
 * Sends a click on the payment-type area to the row's InvoiceListener, and does nothing when the
 * row has no callback.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class PaymentTypeClickListener implements View.OnClickListener {

  final PaymentTypeRow payTypeRow;

  PaymentTypeClickListener(PaymentTypeRow payTypeRow) {
    this.payTypeRow = payTypeRow;
  }

  @Override public void onClick(View v) {
    if (payTypeRow.callback != null) {
      payTypeRow.callback.onPayTypeClick();
    }
  }
}
