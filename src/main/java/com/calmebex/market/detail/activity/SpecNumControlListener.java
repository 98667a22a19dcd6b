/*
 * Listens to the spec screen's NumControl. A new count is written into the goods' product detail
 * as the buy quantity, and the warranty counts are then refreshed. Reaching a limit shows a toast
 * that names the minimum or maximum count, or shows the screen's limitTip instead of the maximum.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.view.NumControl;

/**
 * The count of the spec screen: a new count updates the warranty counts; at the limits the
 * model's limit tip (or the limit itself) is shown.
 */
class SpecNumControlListener implements NumControl.OnNumChangeListener {
    final SpecificationActivity activity;

    SpecNumControlListener(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumChanged(int num, Object tag) {
        // Before merchandise is loaded, a count change is not stored anywhere.
        if (activity.merchandise != null) {
            // The buy quantity is set first, so updateWarrantyQty sees the new count.
            activity.merchandise.getProductDetail().setBuyQty(num);
            activity.updateWarrantyQty();
        }
    }

    @Override
    public void onMinReached(int min) {
        ToastUtils.showShortToast("最少购买" + min + "件");
    }

    @Override
    public void onMaxReached(int max) {
        // A null or empty limitTip falls back to a message built from the max count.
        if (activity.limitTip != null && activity.limitTip.length() > 0) {
            ToastUtils.showShortToast(activity.limitTip);
        } else {
            ToastUtils.showShortToast("最多购买" + max + "件");
        }
    }
}
