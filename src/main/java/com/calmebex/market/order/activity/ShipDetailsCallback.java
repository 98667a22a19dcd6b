package com.calmebex.market.order.activity;

import com.calmebex.market.common.bean.newbean.ShipDetails;
import com.calmebex.market.utils.progress.LoadingDialog;

class ShipDetailsCallback implements PackageDeliveryActivity.DeliveryCallback {
  final PackageDeliveryActivity activity;

  ShipDetailsCallback(PackageDeliveryActivity paramPackageDeliveryActivity) {
    this.activity = paramPackageDeliveryActivity;
  }

  @Override
  public void onDetailsLoaded(ShipDetails paramShipDetails) {
    LoadingDialog.dismiss();
    this.activity.pagerAdapter.setDetails(false, paramShipDetails);
    // Tab 0 can be checked only after the tab bar has laid out the tabs built here, so a one-shot
    // layout listener does it.
    this.activity.buildTabs(paramShipDetails);
    this.activity.layoutListener = new ShipDetailsLayoutListener(this);
    this.activity.tabBar.getViewTreeObserver().addOnGlobalLayoutListener(this.activity.layoutListener);
  }

  @Override
  public void onDetailsUpdated(ShipDetails paramShipDetails) {
    LoadingDialog.dismiss();
    // Reached when the ship list is null or empty. setDetails then gets true instead of false.
    this.activity.pagerAdapter.setDetails(true, paramShipDetails);
    this.activity.buildTabs(paramShipDetails);
    this.activity.layoutListener = new ShipDetailsLayoutListenerAlt(this);
    this.activity.tabBar.getViewTreeObserver().addOnGlobalLayoutListener(this.activity.layoutListener);
  }

  @Override
  public void onError(String paramString) {
    LoadingDialog.dismiss();
  }
}
