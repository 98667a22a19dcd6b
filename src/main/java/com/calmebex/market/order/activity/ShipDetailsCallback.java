/*
 * Receives shipment details for the package delivery screen. Both success paths close the loading
 * dialog, hand the details to the pager adapter and rebuild the tabs. The adapter gets false for
 * loaded details and true for updated ones. Each path then registers a layout listener on the tab
 * bar. Errors only close the loading dialog.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.bean.newbean.ShipDetails;
import com.calmebex.market.utils.progress.LoadingDialog;

class ShipDetailsCallback implements PackageDeliveryActivity.DeliveryCallback {
  final PackageDeliveryActivity activity;

  ShipDetailsCallback(PackageDeliveryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDetailsLoaded(ShipDetails details) {
    LoadingDialog.dismiss();
    this.activity.pagerAdapter.setDetails(false, details);
    this.activity.buildTabs(details);
    // The listener is stored on the activity so that it can remove itself after the first layout
    // pass.
    this.activity.layoutListener = new ShipDetailsLayoutListener(this);
    this.activity.tabBar.getViewTreeObserver().addOnGlobalLayoutListener(this.activity.layoutListener);
  }

  @Override
  public void onDetailsUpdated(ShipDetails details) {
    LoadingDialog.dismiss();
    this.activity.pagerAdapter.setDetails(true, details);
    this.activity.buildTabs(details);
    this.activity.layoutListener = new ShipDetailsUpdatedLayoutListener(this);
    this.activity.tabBar.getViewTreeObserver().addOnGlobalLayoutListener(this.activity.layoutListener);
  }

  @Override
  public void onError(String msg) {
    LoadingDialog.dismiss();
  }
}
