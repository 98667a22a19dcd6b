package com.calmebex.market.order.activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.ShipDetails;
import com.calmebex.market.common.net.DataCallback2;
import com.calmebex.market.utils.ToastUtils;

/**
 * Routes a ship-details response to the delivery callback: onError on failure, onDetailsUpdated
 * for an empty list, onDetailsLoaded otherwise.
 */
class ShipDetailsRequestCallback implements DataCallback2 {
  final PackageDeliveryActivity activity;
  final PackageDeliveryActivity.DeliveryCallback callback;

  ShipDetailsRequestCallback(PackageDeliveryActivity paramPackageDeliveryActivity, PackageDeliveryActivity.DeliveryCallback paramDeliveryCallback) {
    this.activity = paramPackageDeliveryActivity;
    this.callback = paramDeliveryCallback;
  }

  @Override
  public void onError(int paramInt1, int paramInt2, String paramString1, String paramString2) {
    ToastUtils.showShortToastRes(R.string.package_delivery_get_ship_failed);
    if (this.callback != null) {
      this.callback.onError(this.activity.getString(R.string.package_delivery_get_ship_failed));
    }
  }

  @Override
  public void onSuccess(int paramInt, ApiResponse paramApiResponse, boolean paramBoolean, String paramString2) {
    if (paramApiResponse.isOperationSuccessful()) {
      ShipDetails localShipDetails = (ShipDetails)paramApiResponse.getBody();
      // A missing body or callback still shows the failure toast. onError goes out only when a
      // callback exists.
      if ((localShipDetails == null) || (this.callback == null)) {
        ToastUtils.showShortToastRes(R.string.package_delivery_get_ship_failed);
        if (this.callback != null) {
          this.callback.onError(this.activity.getString(R.string.package_delivery_get_ship_failed));
        }
        return;
      }
      // A null or empty ship list counts as an update, not a load.
      if ((localShipDetails.getShipList() == null) || (localShipDetails.getShipList().size() == 0)) {
        this.callback.onDetailsUpdated(localShipDetails);
        return;
      }
      this.callback.onDetailsLoaded(localShipDetails);
      return;
    }
    ToastUtils.showShortToast(paramApiResponse.errorDesc);
    if (this.callback != null) {
      this.callback.onError(paramApiResponse.errorDesc);
    }
  }
}
