/*
 * Handles the reply to confirming an order as received. A successful reply shows a success toast
 * and reloads the list. A network error or an unsuccessful reply shows the failure toast and does
 * not reload.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

class OrderReceiveCallback implements ApiCallback {
  final OrderListFragment fragment;

  OrderReceiveCallback(OrderListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(int requestId, int errorCode, String message, String userData) {
    ToastUtils.showShortToastRes(R.string.my_order_confirm_received_failed);
  }

  @Override
  public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
    if (response.isOperationSuccessful()) {
      ToastUtils.showShortToastRes(R.string.my_order_confirm_received_success);
      // Reloads the view the user was on: the search results when searching with a non-null
      // keyword, or else the plain order list. Both calls pass false.
      if (!this.fragment.searching || this.fragment.keyword == null) {
        this.fragment.loadOrders(false);
        return;
      }
      this.fragment.searchOrders(false, this.fragment.keyword);
      return;
    }
    ToastUtils.showShortToastRes(R.string.my_order_confirm_received_failed);
  }
}
