/*
 * Handles clicks in the pay-password dialog, reading its state from the on-show listener that owns
 * it. Confirm starts the pre-sale payment with the typed password and that listener's verify
 * callback, and cancel closes the dialog. The forget and change-password buttons open the
 * change-password screen, then close the dialog. Any other view id is ignored.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.R;

class PayPasswordDialogClickListener implements View.OnClickListener {
  final PayPasswordDialogOnShowListener owner;

  PayPasswordDialogClickListener(PayPasswordDialogOnShowListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    default: 
      return;
    case R.id.tv_confirm: 
      // passwordInput is set only when the input layout is shown, so confirm does nothing in the
      // change-password layout.
      if (this.owner.passwordInput != null) {
        // An empty password is not submitted. The memo line shows the empty-password error in the
        // same colour the on-show listener uses for errors.
        if (this.owner.passwordInput.getText().toString().length() == 0) {
          this.owner.memoView.setTextColor(-2410420);
          this.owner.memoView.setText(R.string.password_input_dialog_empty_error);
          return;
        }
        // The dialog stays open here; PayPasswordVerifyCallback closes it when the result arrives.
        this.owner.activity.startPreSalePayment(this.owner.payId, this.owner.activity.preSaleType, this.owner.activity.orderId, null, this.owner.callback, this.owner.passwordInput.getText().toString(), this.owner.orderId, this.owner.payToken);
        return;
      }
      break;
    case R.id.tv_cancel: 
      if ((this.owner.dialog != null) && (this.owner.dialog.isShowing()))
      {
        this.owner.dialog.dismiss();
        return;
      }
      break;
    case R.id.btn_forget: 
      this.owner.activity.openChangePayWord();
      if ((this.owner.dialog != null) && (this.owner.dialog.isShowing()))
      {
        this.owner.dialog.dismiss();
        return;
      }
      break;
    case R.id.btn_change_pass: 
      this.owner.activity.openChangePayWord();
      if ((this.owner.dialog != null) && (this.owner.dialog.isShowing())) {
        this.owner.dialog.dismiss();
      }
    }
  }
}
