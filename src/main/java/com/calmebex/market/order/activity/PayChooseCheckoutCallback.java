/*
 * Decides how to submit when the VVIP row on the pay-choose screen asks for a refresh. If a shop
 * card is checked or any balance is used, it opens the VVIP payment step; otherwise it submits at
 * once with an empty password.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;

class PayChooseCheckoutCallback implements SubmitOrderVVIPRow.RefreshCallback {
  final PayListForSubmitChooseActivity activity;

  PayChooseCheckoutCallback(PayListForSubmitChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    // A null shopCardStatus counts as unchecked, so in that case only a balanceUsed above 0 leads
    // to the VVIP step.
    if (((this.activity.shopCardStatus != null) && (this.activity.shopCardStatus.isChecked())) || (this.activity.balanceUsed > 0.0D)) {
      this.activity.openVvipPayment();
      return;
    }
    this.activity.submitWithPassword("");
  }
}
