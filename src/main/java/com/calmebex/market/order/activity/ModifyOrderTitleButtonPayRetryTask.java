/*
 * A task that, when executed, removes the loading dialog and restarts payment of the order being
 * modified, using a fixed pay id.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.request.ExecutableTask;
import com.calmebex.market.utils.progress.LoadingDialog;

class ModifyOrderTitleButtonPayRetryTask implements ExecutableTask {
  final PayListForModifyOrderActivity activity;
  final int payId;

  ModifyOrderTitleButtonPayRetryTask(PayListForModifyOrderActivity activity, int payId) {
    this.activity = activity;
    this.payId = payId;
  }

  @Override
  public void execute() {
    // The loading dialog is dismissed first so it does not remain over the payment that follows.
    LoadingDialog.dismiss();
    // The pay id is fixed at construction. The order id is taken from the activity at execution
    // time.
    this.activity.startPayment(this.payId, this.activity.orderId);
  }
}
