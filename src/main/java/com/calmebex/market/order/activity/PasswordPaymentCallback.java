/*
 * Reacts to the order-creation result of a password payment by closing the password dialog, if it
 * was shown and is still showing.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.presenter.AdminOrderPresenter;

class PasswordPaymentCallback implements PaymentBaseActivity.OrderCreateCallback {
  final PasswordDialogListener passwordDialog;

  PasswordPaymentCallback(PasswordDialogListener passwordDialog) {
    this.passwordDialog = passwordDialog;
  }

  @Override public void onResult(AdminOrderPresenter.CreateOrderResult result) {
    if (passwordDialog.dialog != null && passwordDialog.dialog.isShowing()) {
      passwordDialog.dialog.dismiss();
    }
    // A failed result reopens the password dialog with its error code and description; a null or
    // successful result only closes it.
    if (result != null && !result.isSuccess()) {
      passwordDialog.activity.showPasswordInputDialog(result.getErrorCode(), result.getErrorDesc());
    }
  }
}
