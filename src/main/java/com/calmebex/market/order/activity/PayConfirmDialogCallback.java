package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.order.adapter.OrderPaymentAdapter;
import com.calmebex.market.order.bean.SubmitOrderPayment;

/**
 * Confirms a payment switch. Positive applies the payment at position; negative restores the
 * previous one. Both then finish with the chosen payment.
 */
class PayConfirmDialogCallback extends MaterialDialog.ButtonCallback {
  final PayListActivity activity;
  final int position;
  final int previousPosition;
  final SubmitOrderPayment previousPayment;

  PayConfirmDialogCallback(PayListActivity paramPayListActivity, int paramInt1, int paramInt2, SubmitOrderPayment paramSubmitOrderPayment) {
    this.activity = paramPayListActivity;
    this.position = paramInt1;
    this.previousPosition = paramInt2;
    this.previousPayment = paramSubmitOrderPayment;
  }

  @Override
  public void onNegative(MaterialDialog paramMaterialDialog) {
    super.onNegative(paramMaterialDialog);
    this.activity.adapter.setSelected(this.previousPosition);
    this.activity.selectedPayment = this.previousPayment;
    // previousPayment must be non-null, since its pay code is read directly.
    this.activity.paymentCode = this.previousPayment.getPay_code();
    this.activity.finishWithPayment(this.previousPayment, this.activity.consignee);
  }

  @Override
  public void onPositive(MaterialDialog paramMaterialDialog) {
    super.onPositive(paramMaterialDialog);
    // position must still index the adapter list when the button is pressed.
    SubmitOrderPayment localPayment = ((OrderPaymentAdapter.PaymentItem)this.activity.adapter.getList().get(this.position)).getPayment();
    this.activity.adapter.setSelected(this.position);
    this.activity.selectedPayment = localPayment;
    this.activity.paymentCode = localPayment.getPay_code();
    this.activity.finishWithPayment(localPayment, this.activity.consignee);
  }
}
