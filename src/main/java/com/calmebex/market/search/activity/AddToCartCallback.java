/*
 * Handles the result of adding one merchandise item to the cart from the search list. On success
 * it sends a tracking event that carries the item's sm_seq. On success or failure it then asks the
 * search activity to animate the tapped image toward the cart. The message and count-change
 * callbacks do nothing.
 */
package com.calmebex.market.search.activity;

import android.widget.ImageView;

import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.shopcart.callback.BaseCartViewCallback;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

/**
 * 添加购物车的回调处理
 */
class AddToCartCallback extends BaseCartViewCallback {
    final SearchListActivity searchActivity;
    final Merchandise merchandise;
    final ImageView imageView;

    AddToCartCallback(SearchListActivity searchActivity, Merchandise merchandise, ImageView imageView) {
        this.searchActivity = searchActivity;
        this.merchandise = merchandise;
        this.imageView = imageView;
    }

    @Override
    public void showMessage(int messageResId, String fillContent) {

    }

    @Override
    public void setEditMode(boolean addSuccess) {
        // Only the tracking depends on addSuccess; animateToCart at the end runs for both
        // outcomes.
        if (addSuccess) {
            Track track = new Track(1);
            track.setPage_id("8")
                    .setPage_col("3010")
                    .setTrack_type("2")
                    .setCol_pos_content(merchandise.getSm_seq());
            TrackUtils.onTrack(track);
        }
        searchActivity.animateToCart(imageView);
    }

    @Override
    public void onItemCountChanged(int oldCount) {

    }
}
