/*
 * Answers the pay-password check: when tpm is true the password input dialog opens with code 0 and
 * no memo, otherwise SetPayPasswordActivity starts for a result with request code 6.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;

class SubmitOrderPayPasswordListener implements SubmitOrderActivity.PasswordCallback {
  final SubmitOrderActivity activity;

  SubmitOrderPayPasswordListener(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPasswordChecked(boolean tpm, boolean hpw) {
    if (tpm) {
      activity.showPasswordInputDialog(0, null);
    } else {
      Intent i = new Intent(activity, SetPayPasswordActivity.class);
      ((SubmitOrderActivity) activity.mActivity).startActivityForResult(i, 6);
    }
  }
}
