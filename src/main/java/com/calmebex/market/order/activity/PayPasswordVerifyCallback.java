/*
 * Receives the result of a password-confirmed payment. It closes the pay-password dialog if it is
 * still showing. On a failed result, it reopens the dialog through the activity with the result's
 * error code and description.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.presenter.SubmitOrderPresenter;

class PayPasswordVerifyCallback implements PaymentBaseActivity.SubmitResultCallback {
  final PayPasswordDialogOnShowListener owner;

  PayPasswordVerifyCallback(PayPasswordDialogOnShowListener owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(SubmitOrderPresenter.SubmitOrderResult result) {
    if ((this.owner.dialog != null) && (this.owner.dialog.isShowing())) {
      this.owner.dialog.dismiss();
    }
    // A null result or a success only closes the dialog.
    if ((result != null) && (!result.isSuccess())) {
      this.owner.activity.showPasswordDialog(result.getErrorCode(), result.getErrorDesc(), this.owner.payId, this.owner.orderId, this.owner.payToken);
    }
  }
}
