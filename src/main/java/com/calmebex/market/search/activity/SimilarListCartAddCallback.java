/*
 * Cart callback bound to one product image; any call to setEditMode, whatever its flag, flies that
 * image to the cart through flyToShopcart, while count changes and messages are ignored.
 */
package com.calmebex.market.search.activity;

import android.widget.ImageView;

import com.calmebex.market.shopcart.callback.BaseCartViewCallback;

class SimilarListCartAddCallback extends BaseCartViewCallback {
    private final SimilarListActivity activity;
    private final ImageView imageView;
    SimilarListCartAddCallback(SimilarListActivity activity, final ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void setEditMode(boolean isEdit) {

        activity.flyToShopcart(imageView);

    }

    @Override
    public void onItemCountChanged(int totalCount) {

    }

    @Override
    public void showMessage(int resId, String msg) {

    }
}
