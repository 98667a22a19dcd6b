/*
 * Receives the result of an order submitted with a payment password. It closes the password dialog
 * if it is still showing, and on a failed result reopens the password dialog with the error code
 * and description.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.presenter.AdminOrderPresenter;

class PasswordCheckCallback implements PaymentBaseActivity.OrderCreateCallback {
    final PasswordDialogShowListener owner;

    PasswordCheckCallback(PasswordDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AdminOrderPresenter.CreateOrderResult result) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        if (result != null && !result.isSuccess()) {
            owner.activity.showPayPasswordDialog(result.getErrorCode(), result.getErrorDesc());
        }
    }
}
