package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm dialog for an order action. The action is sent only on the positive button, with the
 * values captured at construction.
 */
class OrderCancelDialogCallback extends MaterialDialog.ButtonCallback {
  final int actionType;
  final OrderListFragment fragment;
  final String orderId;
  final String reason;
  final String shipId;

  OrderCancelDialogCallback(OrderListFragment paramOrderListFragment, int paramInt, String paramString1, String paramString2, String paramString3) {
    this.fragment = paramOrderListFragment;
    this.actionType = paramInt;
    this.orderId = paramString1;
    this.shipId = paramString2;
    this.reason = paramString3;
  }

  @Override
  public void onNegative(MaterialDialog paramMaterialDialog) {
    paramMaterialDialog.dismiss();
  }

  @Override
  public void onPositive(MaterialDialog paramMaterialDialog) {
    paramMaterialDialog.dismiss();
    // Dismisses first, then sends the request, so the dialog is gone before any loading UI
    // appears.
    this.fragment.requestOrderAction(this.actionType, this.orderId, this.shipId, this.reason);
  }
}
