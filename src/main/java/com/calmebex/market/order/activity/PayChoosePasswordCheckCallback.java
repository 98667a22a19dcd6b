package com.calmebex.market.order.activity;

import android.content.Intent;

class PayChoosePasswordCheckCallback implements SubmitOrderActivity.PasswordCallback {
  final PayListForSubmitChooseActivity activity;

  PayChoosePasswordCheckCallback(PayListForSubmitChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPasswordChecked(boolean isSet, boolean isBind) {
    // If a password is set, the dialog opens with error code 0 and no message. Otherwise
    // SetPayPasswordActivity starts for REQUEST_PASSWORD via mActivity as SubmitOrderActivity.
    if (isSet) {
      this.activity.showPayPasswordDialog(0, null);
      return;
    }
    ((SubmitOrderActivity)this.activity.mActivity).startActivityForResult(new Intent(this.activity, SetPayPasswordActivity.class), SubmitOrderActivity.REQUEST_PASSWORD);
  }
}
