/*
 * Handles a retry from the package delivery screen's no-network view: a retry only calls the
 * activity's operaHide, and the hide and show notices are ignored.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class PackageDeliveryRefreshCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
  final PackageDeliveryActivity activity;

  PackageDeliveryRefreshCallback(PackageDeliveryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void hide() {
  }

  @Override
  public void onRetry() {
    this.activity.operaHide();
  }

  @Override
  public void show() {
  }
}
