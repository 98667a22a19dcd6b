package com.calmebex.market.order.activity;

import android.content.Intent;

class PayPasswordCheckCallback implements SubmitOrderActivity.PasswordCallback {
  final PayListForModifyOrderActivity activity;
  final String orderId;
  final int payId;
  final String payToken;

  PayPasswordCheckCallback(PayListForModifyOrderActivity activity, int payId, String orderId, String payToken) {
    this.activity = activity;
    this.payId = payId;
    this.orderId = orderId;
    this.payToken = payToken;
  }

  @Override
  public void onPasswordChecked(boolean isSet, boolean isBind) {
    // A true first flag opens the password dialog with no error (code 0). Otherwise
    // SetPayPasswordActivity starts with REQUEST_PASSWORD through mActivity, which must be a
    // SubmitOrderActivity.
    if (isSet) {
      this.activity.showPasswordDialog(0, null, this.payId, this.orderId, this.payToken);
      return;
    }
    ((SubmitOrderActivity)this.activity.mActivity).startActivityForResult(new Intent(this.activity, SetPayPasswordActivity.class), SubmitOrderActivity.REQUEST_PASSWORD);
  }
}
