/*
 * Cart callback for one item image on the favorites screen. Any setEditMode call, whatever the
 * flag, starts animateToCart on that image, and showMessage makes cartView clickable again; item
 * count changes are ignored.
 */
package com.calmebex.market.account.activity;

import android.widget.ImageView;

import com.calmebex.market.shopcart.callback.BaseCartViewCallback;

class CollectCartAnimCallback extends BaseCartViewCallback {
    final MyCollectActivity myCollectActivity;
    final ImageView view;

    CollectCartAnimCallback(MyCollectActivity activity, ImageView view) {
        myCollectActivity = activity;
        this.view = view;
    }

    @Override
    public void setEditMode(boolean flag) {
        myCollectActivity.animateToCart(view);
    }

    @Override
    public void onItemCountChanged(int count) {

    }

    @Override
    public void showMessage(int code, String message) {
        myCollectActivity.cartView.setClickable(true);
    }
}
