/*
 * Relays cart view callbacks to ApplicableMerListActivity, where only setEditMode does anything;
 * message and item-count events are ignored.
 */
package com.calmebex.market.account.activity;

import android.widget.ImageView;

import com.calmebex.market.shopcart.callback.BaseCartViewCallback;

class ApplicableCartViewCallback extends BaseCartViewCallback {
    final ApplicableMerListActivity activity;
    final ImageView cartIcon;

    ApplicableCartViewCallback(ApplicableMerListActivity activity, ImageView imageView) {
        this.activity = activity;
        this.cartIcon = imageView;
    }

    @Override
    public void showMessage(int code, String message) {
    }

    @Override
    public void onItemCountChanged(int count) {
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Any edit-mode change, true or false, starts the animation on the icon passed in at
        // construction.
        this.activity.startCartAnimation(this.cartIcon);
    }
}
