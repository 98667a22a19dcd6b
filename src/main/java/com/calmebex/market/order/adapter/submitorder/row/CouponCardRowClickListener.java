/*
 * Forwards a click on the coupon and card row to the row's dialog helper. The helper is read from
 * the row's field at click time, so a helper set after the listener was made is still used.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class CouponCardRowClickListener implements View.OnClickListener {
    final SubmitOrderCouponCardRow row;

    CouponCardRowClickListener(SubmitOrderCouponCardRow row) {
        this.row = row;
    }

    @Override public void onClick(View v) {
        // Clicks do nothing while the row has no dialog helper.
        if (row.orderDialogHelper != null) {
            row.orderDialogHelper.onCouponCardClick();
        }
    }
}
