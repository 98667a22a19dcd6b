/*
 * Reacts to an add from AddShopcartDialog for one merchandise of the free-shipping list. It
 * notifies the fragment's refresh listener and sends a tracking event, and it ignores count
 * changes and messages.
 */
package com.calmebex.market.shopcart.cart;

import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.shopcart.callback.BaseCartViewCallback;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

/**
 * 加车成功回调
 */
class FeeNeedSelectCallback extends BaseCartViewCallback {
    final FeeNeedFragment fragment;
    final Merchandise merchandise;

    FeeNeedSelectCallback(FeeNeedFragment fragment, Merchandise merchandise) {
        this.fragment = fragment;
        this.merchandise = merchandise;
    }

    /**
     * The editMode value is not read. Every call notifies refreshListener when one is set, then
     * tracks the merchandise's sm_seq.
     */
    @Override
    public void setEditMode(boolean editMode) {
        if(fragment.refreshListener != null){
            fragment.refreshListener.onRefresh();
        }
        Track track = new Track(1);
        track.setPage_id("96")
                .setPage_col("3010")
                .setTrack_type("2")
                .setCol_pos_content(merchandise.getSm_seq());
        TrackUtils.onTrack(track);
    }

    @Override
    public void onItemCountChanged(int code) {
    }

    @Override
    public void showMessage(int code, String message) {
    }

}
