package com.calmebex.market.order.activity;

import android.content.Intent;

class PayPasswordCheckCallback implements SubmitOrderActivity.PasswordCallback {
  final PayListForModifyOrderActivity activity;
  final String orderId;
  final int payId;
  final String payToken;

  PayPasswordCheckCallback(PayListForModifyOrderActivity paramPayListForModifyOrderActivity, int paramInt, String paramString1, String paramString2) {
    this.activity = paramPayListForModifyOrderActivity;
    this.payId = paramInt;
    this.orderId = paramString1;
    this.payToken = paramString2;
  }

  @Override
  public void onPasswordChecked(boolean paramBoolean1, boolean paramBoolean2) {
    // A true first flag opens the password dialog with no error (code 0). Otherwise
    // SetPayPasswordActivity starts with request code 6 through mActivity, which must be a
    // SubmitOrderActivity.
    if (paramBoolean1) {
      this.activity.showPasswordDialog(0, null, this.payId, this.orderId, this.payToken);
      return;
    }
    ((SubmitOrderActivity)this.activity.mActivity).startActivityForResult(new Intent(this.activity, SetPayPasswordActivity.class), 6);
  }
}
