/*
 * Refresh callback for the submit pay choice screen. After a VVIP row refresh, it decides whether
 * payment needs the VVIP step or is submitted at once.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;

class PayChoosePayButtonCheckoutCallback implements SubmitOrderVVIPRow.RefreshCallback {
  final PayListForSubmitChooseActivity activity;

  PayChoosePayButtonCheckoutCallback(PayListForSubmitChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    // Either a checked shop card or a positive balance routes to openVvipPayment. Only when
    // neither applies is the order submitted with an empty password.
    if (((this.activity.shopCardStatus != null) && (this.activity.shopCardStatus.isChecked())) || (this.activity.balanceUsed > 0.0D)) {
      this.activity.openVvipPayment();
      return;
    }
    this.activity.submitWithPassword("");
  }
}
