package com.calmebex.market.order.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.order.bean.SubmitOrderPayment;

class AddressEditDialogCallback extends MaterialDialog.ButtonCallback {
  final PayListActivity activity;
  final SubmitOrderPayment payment;

  AddressEditDialogCallback(PayListActivity paramPayListActivity, SubmitOrderPayment paramSubmitOrderPayment) {
    this.activity = paramPayListActivity;
    this.payment = paramSubmitOrderPayment;
  }

  @Override
  public void onNegative(MaterialDialog paramMaterialDialog) {
    super.onNegative(paramMaterialDialog);
  }

  @Override
  public void onPositive(MaterialDialog paramMaterialDialog) {
    super.onPositive(paramMaterialDialog);
    // Opens the address editor in the submit-order flow with consignee and payment. needTown is
    // true only when need_town equals 1.
    Intent localIntent = new Intent(this.activity, AddressEditActivity.class);
    localIntent.putExtra("fromWhere", AddressBookBaseActivity.FromWhere.SUBMIT_ORDER);
    localIntent.putExtra("consignee", this.activity.consignee);
    localIntent.putExtra("payment", this.payment);
    localIntent.putExtra("needTown", this.payment.getNeed_town() == 1);
    // Request code 2 identifies this result when it returns to the activity.
    this.activity.startActivityForResult(localIntent, 2);
  }
}
