/*
 * Cart-view callback for one product in the list; its only action starts the fly-to-cart animation
 * from the given image view.
 */
package com.calmebex.market.shopcart.activity;

import android.widget.ImageView;

import com.calmebex.market.shopcart.callback.BaseCartViewCallback;

class ProductCartViewCallback extends BaseCartViewCallback {

    final ProductListActivity activity;
    final ImageView imageView;

    ProductCartViewCallback(ProductListActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void showMessage(int code, String messageStr) {
    }

    @Override
    public void onItemCountChanged(int total_count) {

    }

    @Override
    public void setEditMode(boolean addt_id) {
        // Runs on every setEditMode call and ignores the flag, while message and count events are
        // dropped.
        activity.animateToCart(imageView);
    }

}
