/*
 * Cart callback for one item image on the rebuy screen. Any setEditMode call, whatever the flag,
 * starts flyToCart on that image; item count changes and messages are ignored.
 */
package com.calmebex.market.account.activity;

import android.widget.ImageView;

import com.calmebex.market.shopcart.callback.BaseCartViewCallback;

class RebuyCartAnimCallback extends BaseCartViewCallback {
    final RebuyActivity rebuyActivity;
    final ImageView view;

    RebuyCartAnimCallback(RebuyActivity activity, ImageView view) {
        rebuyActivity = activity;
        this.view = view;
    }

    @Override
    public void setEditMode(boolean flag) {
        rebuyActivity.flyToCart(view);
    }

    @Override
    public void onItemCountChanged(int count) {

    }

    @Override
    public void showMessage(int code, String message) {

    }
}
