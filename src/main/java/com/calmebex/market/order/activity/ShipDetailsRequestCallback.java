package com.calmebex.market.order.activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.ShipDetails;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

/**
 * Turns the shipment-details API reply into DeliveryCallback calls. A successful reply with a body
 * goes to onDetailsUpdated when the ship list is null or empty, and to onDetailsLoaded otherwise.
 * A missing body, a missing callback or a network error shows the failure toast and reports the
 * failure string. An unsuccessful reply reports the server's error description.
 */
class ShipDetailsRequestCallback implements ApiCallback {
  final PackageDeliveryActivity activity;
  final PackageDeliveryActivity.DeliveryCallback callback;

  ShipDetailsRequestCallback(PackageDeliveryActivity activity, PackageDeliveryActivity.DeliveryCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onError(int requestId, int errorCode, String message, String userData) {
    ToastUtils.showShortToastRes(R.string.package_delivery_get_ship_failed);
    if (this.callback != null) {
      this.callback.onError(this.activity.getString(R.string.package_delivery_get_ship_failed));
    }
  }

  @Override
  public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
    if (response.isOperationSuccessful()) {
      ShipDetails shipDetails = (ShipDetails)response.getBody();
      // With no callback there is nothing to render the details, so the failure toast is shown and
      // nothing else runs.
      if ((shipDetails == null) || (this.callback == null)) {
        ToastUtils.showShortToastRes(R.string.package_delivery_get_ship_failed);
        if (this.callback != null) {
          this.callback.onError(this.activity.getString(R.string.package_delivery_get_ship_failed));
        }
        return;
      }
      // For example, a body whose ship list has zero entries takes the updated path, while one
      // with two entries takes the loaded path.
      if ((shipDetails.getShipList() == null) || (shipDetails.getShipList().size() == 0)) {
        this.callback.onDetailsUpdated(shipDetails);
        return;
      }
      this.callback.onDetailsLoaded(shipDetails);
      return;
    }
    ToastUtils.showShortToast(response.errorDesc);
    if (this.callback != null) {
      this.callback.onError(response.errorDesc);
    }
  }
}
