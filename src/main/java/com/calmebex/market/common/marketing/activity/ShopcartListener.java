/*
 * Cart view callback in which only setEditMode acts: any edit-mode change, on or off, makes the
 * activity request prices again. Count changes and messages are ignored.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.shopcart.callback.BaseCartViewCallback;

class ShopcartListener extends BaseCartViewCallback {
    final MarketingActivity activity;

    ShopcartListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onItemCountChanged(int count) {
    }

    @Override
    public void setEditMode(boolean editMode) {
        activity.requestPrice();
    }

    @Override
    public void showMessage(int messageId, String message) {
    }
}
