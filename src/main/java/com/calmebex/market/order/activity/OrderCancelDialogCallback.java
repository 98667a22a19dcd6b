/*
 * Handles the confirm dialog for an order action in the order list. It holds the action type,
 * order id, ship id and reason until the user answers, then either just closes the dialog or
 * closes it and has the fragment send the action.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class OrderCancelDialogCallback extends MaterialDialog.ButtonCallback {
  final int actionType;
  final OrderListFragment fragment;
  final String orderId;
  final String reason;
  final String shipId;

  OrderCancelDialogCallback(OrderListFragment fragment, int actionType, String orderId, String shipId, String reason) {
    this.fragment = fragment;
    this.actionType = actionType;
    this.orderId = orderId;
    this.shipId = shipId;
    this.reason = reason;
  }

  @Override
  public void onNegative(MaterialDialog dialog) {
    dialog.dismiss();
  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    // Dismissing first means the dialog is gone before the request starts.
    dialog.dismiss();
    this.fragment.requestOrderAction(this.actionType, this.orderId, this.shipId, this.reason);
  }
}
