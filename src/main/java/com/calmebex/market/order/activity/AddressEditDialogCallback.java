/*
 * Handles the positive button of a dialog raised from the payment list. It opens the address
 * editor with the current consignee and the chosen payment, then waits for a result under request
 * code 2. The negative button keeps the base behaviour.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.order.bean.SubmitOrderPayment;

class AddressEditDialogCallback extends MaterialDialog.ButtonCallback {
  final PayListActivity activity;
  final SubmitOrderPayment payment;

  AddressEditDialogCallback(PayListActivity activity, SubmitOrderPayment payment) {
    this.activity = activity;
    this.payment = payment;
  }

  @Override
  public void onNegative(MaterialDialog dialog) {
    super.onNegative(dialog);
  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    Intent intent = new Intent(this.activity, AddressEditActivity.class);
    intent.putExtra("fromWhere", AddressBookBaseActivity.FromWhere.SUBMIT_ORDER);
    intent.putExtra("consignee", this.activity.consignee);
    intent.putExtra("payment", this.payment);
    // The payment's need_town field becomes a boolean extra: only a value of exactly 1 gives true,
    // and any other value gives false.
    intent.putExtra("needTown", this.payment.getNeed_town() == 1);
    // The editor's result returns to the payment list activity's onActivityResult with request
    // code 2.
    this.activity.startActivityForResult(intent, 2);
  }
}
