/*
 * Lets SubmitOrderVVIPRow request a refresh, which is answered by calling submitPayment on the
 * activity.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;

class SubmitOrderAdapterListener implements SubmitOrderVVIPRow.RefreshCallback {
  final SubmitOrderActivity activity;

  SubmitOrderAdapterListener(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    activity.submitPayment();
  }
}
