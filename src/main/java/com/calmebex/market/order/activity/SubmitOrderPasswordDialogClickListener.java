/*
 * Routes the clicks of the payment-password dialog to the submit page. The input, memo view,
 * dialog and callback are read from the PasswordDialogListener at click time, so those fields must
 * be set before a click arrives. Confirm with text submits the order and cancel closes the dialog.
 * Forget and change-pass both open the change-password page before closing it.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.R;

class SubmitOrderPasswordDialogClickListener implements View.OnClickListener {
  final PasswordDialogListener passwordDialog;

  SubmitOrderPasswordDialogClickListener(PasswordDialogListener passwordDialog) {
    this.passwordDialog = passwordDialog;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_confirm:
        // Confirm does nothing while passwordInput is null. An empty password shows the error in
        // red instead of submitting.
        if (passwordDialog.passwordInput != null) {
          if (passwordDialog.passwordInput.getText().toString().length() == 0) {
            // 0xFFDB384C is an opaque red. The memo text is replaced by the empty-password
            // message, and the order is not submitted.
            passwordDialog.memoView.setTextColor(0xFFDB384C);
            passwordDialog.memoView.setText(R.string.password_input_dialog_empty_error);
          } else {
            // The password is set on the shop-card status before the order params are built. The
            // dialog stays open here; PasswordPaymentCallback closes it when the result arrives.
            passwordDialog.activity.adapter.getCouponCardStatus().setPassword(passwordDialog.passwordInput.getText().toString());
            passwordDialog.activity.submitOrderWithCallback(passwordDialog.activity.getSubmitOrderBean().getFromType(),
                passwordDialog.activity.submitDataBuilder.buildSubmitData(passwordDialog.activity),
                passwordDialog.callback);
          }
        }
        break;
      case R.id.tv_cancel:
        // Both checks guard the dismiss, so a null or already closed dialog is left alone.
        if (passwordDialog.dialog != null && passwordDialog.dialog.isShowing()) {
          passwordDialog.dialog.dismiss();
        }
        break;
      // Forget and change-pass both open the change-password page and then close the dialog.
      case R.id.btn_forget:
        passwordDialog.activity.openChangePayWord();
        if (passwordDialog.dialog != null && passwordDialog.dialog.isShowing()) {
          passwordDialog.dialog.dismiss();
        }
        break;
      case R.id.btn_change_pass:
        passwordDialog.activity.openChangePayWord();
        if (passwordDialog.dialog != null && passwordDialog.dialog.isShowing()) {
          passwordDialog.dialog.dismiss();
        }
        break;
      default:
        break;
    }
  }
}
