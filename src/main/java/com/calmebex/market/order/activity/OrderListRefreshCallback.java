/*
 * Handles a retry from the order list's no-network view. It hides that view, shows the loading
 * dialog, resets paging to the first page and reloads either the plain list or the current search.
 * The hide and show notices do nothing.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.utils.progress.LoadingDialog;

class OrderListRefreshCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
  final OrderListFragment fragment;

  OrderListRefreshCallback(OrderListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void hide() {
  }

  @Override
  public void onRetry() {
    this.fragment.operaHide(false);
    LoadingDialog.show(this.fragment.getActivity());
    // Setting pageIndex before the load makes the reload start from page 1.
    this.fragment.pageIndex = 1;
    // The search is repeated only when searching is on and a keyword exists; otherwise the full
    // list loads.
    if (!this.fragment.searching || this.fragment.keyword == null) {
      this.fragment.loadOrders(false);
      return;
    }
    this.fragment.searchOrders(false, this.fragment.keyword);
  }

  @Override
  public void show() {
  }
}
