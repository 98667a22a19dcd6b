/*
 * Retries payment for a modified order: when run, it closes the shared loading dialog and restarts
 * payment with the captured pay id.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.request.ExecutableTask;
import com.calmebex.market.utils.progress.LoadingDialog;

class ModifyOrderPayRetryTask implements ExecutableTask {
  final PayListForModifyOrderActivity activity;
  final int payId;

  ModifyOrderPayRetryTask(PayListForModifyOrderActivity activity, int payId) {
    this.activity = activity;
    this.payId = payId;
  }

  @Override
  public void execute() {
    LoadingDialog.dismiss();
    // The order id is read from the activity when the task runs, not when it is built, so a later
    // change on the activity is picked up.
    this.activity.startPayment(this.payId, this.activity.orderId);
  }
}
