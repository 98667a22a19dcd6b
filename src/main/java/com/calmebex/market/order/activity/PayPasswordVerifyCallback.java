package com.calmebex.market.order.activity;

import com.calmebex.market.order.presenter.SubmitOrderPresenter;

class PayPasswordVerifyCallback implements PaymentBaseActivity.SubmitResultCallback {
  final PayPasswordDialogOnShowListener owner;

  PayPasswordVerifyCallback(PayPasswordDialogOnShowListener paramPayPasswordDialogOnShowListener) {
    this.owner = paramPayPasswordDialogOnShowListener;
  }

  @Override
  public void onResult(SubmitOrderPresenter.SubmitOrderResult paramSubmitOrderResult) {
    // Closes the current dialog first. A failed result reopens a new one carrying the server's
    // code and text, which selects the 3011 or 3012 layout. A null or successful result only
    // closes it.
    if ((this.owner.dialog != null) && (this.owner.dialog.isShowing())) {
      this.owner.dialog.dismiss();
    }
    if ((paramSubmitOrderResult != null) && (!paramSubmitOrderResult.isSuccess())) {
      this.owner.activity.showPasswordDialog(paramSubmitOrderResult.getErrorCode(), paramSubmitOrderResult.getErrorDesc(), this.owner.payId, this.owner.orderId, this.owner.payToken);
    }
  }
}
