/*
 * Turns the activity's answer to a detail request into one of three fragment states: details
 * shown, a failure message, or a no-progress message.
 */
package com.calmebex.market.order.fragment;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.ShipDetails;
import com.calmebex.market.order.activity.PackageDeliveryActivity;

/**
 * Writes the result straight into the fragment's state fields and redraws. It never clears
 * requesting; only onResume, a pull-down refresh and setShipParams do.
 */
class ShipDetailsCallback implements PackageDeliveryActivity.DeliveryCallback {
    final ShipDetailFragment fragment;

    ShipDetailsCallback(ShipDetailFragment pragment) {
        this.fragment = pragment;
    }

    @Override
    public void onDetailsLoaded(ShipDetails shipDetails) {
        fragment.noProgress = false;
        fragment.shipFailed = false;
        fragment.shipDetails = shipDetails;
        fragment.showShipDetails();
    }

    @Override
    public void onError(String errorMessage) {
        fragment.noProgress = false;
        fragment.shipFailed = true;
        // Dropping the cached details means shipFailed alone now decides what onResume shows.
        fragment.shipDetails = null;
        fragment.showMessage(fragment.getString(R.string.package_delivery_get_ship_failed));
    }

    @Override
    public void onDetailsUpdated(ShipDetails shipDetails) {
        // Setting noProgress makes every later show, even a forced refresh, return before
        // requesting until setShipParams clears it; the details are kept but not drawn.
        fragment.noProgress = true;
        fragment.shipFailed = false;
        fragment.shipDetails = shipDetails;
        fragment.showMessage(fragment.getString(R.string.package_delivery_no_progress));
    }
}
