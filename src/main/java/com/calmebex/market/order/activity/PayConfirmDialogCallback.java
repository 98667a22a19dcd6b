/*
 * Answers the dialog shown when the user picks a payment method in the pay list. Either button
 * sets the adapter selection, selectedPayment and paymentCode to one payment, then finishes the
 * activity with it and the consignee. The negative button restores the earlier choice, and the
 * positive button takes the newly picked one.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.order.bean.SubmitOrderPayment;

class PayConfirmDialogCallback extends MaterialDialog.ButtonCallback {
  final PayListActivity activity;
  final int position;
  final int previousPosition;
  final SubmitOrderPayment previousPayment;

  PayConfirmDialogCallback(PayListActivity activity, int position, int previousPosition, SubmitOrderPayment previousPayment) {
    this.activity = activity;
    this.position = position;
    this.previousPosition = previousPosition;
    this.previousPayment = previousPayment;
  }

  @Override
  public void onNegative(MaterialDialog dialog) {
    super.onNegative(dialog);
    // Cancelling rolls back to previousPosition and previousPayment, so the activity still
    // finishes, but with the old method.
    this.activity.adapter.setSelected(this.previousPosition);
    this.activity.selectedPayment = this.previousPayment;
    this.activity.paymentCode = this.previousPayment.getPay_code();
    this.activity.finishWithPayment(this.previousPayment, this.activity.consignee);
  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    // The payment is read from the adapter's list at position, so position must still index that
    // list when the button is pressed.
    SubmitOrderPayment payment = this.activity.adapter.getList().get(this.position).getPayment();
    this.activity.adapter.setSelected(this.position);
    this.activity.selectedPayment = payment;
    this.activity.paymentCode = payment.getPay_code();
    this.activity.finishWithPayment(payment, this.activity.consignee);
  }
}
