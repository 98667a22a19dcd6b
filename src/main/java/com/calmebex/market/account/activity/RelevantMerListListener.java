package com.calmebex.market.account.activity;

import com.calmebex.market.shopcart.callback.BaseCartViewCallback;

/** The add-to-cart dialog of the voucher goods list: once added, the picture flies to the cart. */
class RelevantMerListListener extends BaseCartViewCallback {
    final RelevantMerListActivity activity;

    RelevantMerListListener(RelevantMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setEditMode(boolean flag) {
        if (activity.clickedImage != null) {
            activity.startAddAnimation(activity.clickedImage);
        }
    }

    @Override
    public void onItemCountChanged(int count) {
    }

    @Override
    public void showMessage(int code, String message) {
    }
}
