/*
 * Cart view callback for the detail bottom bar. It writes each new buy count into the
 * MerchandiseDetail, drops messages, and sends a tracking event when edit mode is entered. The
 * merchandise and detail objects are fixed when the listener is constructed.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.shopcart.callback.BaseCartViewCallback;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class QuantityChangeListener extends BaseCartViewCallback {

    final MerchandiseBottomBar detailFragment;
    final Merchandise merchandise;
    final MerchandiseDetail merchandiseDetail;

    QuantityChangeListener(MerchandiseBottomBar detailFragment, Merchandise merchandise, MerchandiseDetail merchandiseDetail) {
        this.detailFragment = detailFragment;
        this.merchandise = merchandise;
        this.merchandiseDetail = merchandiseDetail;
    }

    /**
     * Messages from the cart view are intentionally ignored here.
     */
    @Override
    public void showMessage(int what, String message) {
    }

    @Override
    public void onItemCountChanged(int buyCount) {
        merchandiseDetail.setBuyQty(buyCount);
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // Only entering edit mode records a track; leaving it sends nothing.
        if (isEditMode) {
            Track track = new Track(1);
            // Mall items use page id "66" and all other items use "9". The column, track type and
            // sm_seq content are the same in both branches.
            if(merchandise.isMall()){
                track.setPage_id("66").setPage_col("3010")
                        .setTrack_type("2")
                        .setCol_pos_content(merchandiseDetail.getSm_seq());
            }else {
                track.setPage_id("9").setPage_col("3010")
                        .setTrack_type("2")
                        .setCol_pos_content(merchandiseDetail.getSm_seq());
            }
            TrackUtils.onTrack(track);
        }
    }
}
