/*
 * Reacts to the collect icon's flip events. Each click records a track event carrying a status
 * remark and the item's sm_seq, then toggles the collect state only for a logged-in user. When a
 * flip starts while no account is logged in, the icon is forced back to unflipped.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.FlipImageView;

import java.util.HashMap;
import java.util.Map;

class CollectFlipListener implements FlipImageView.OnFlipListener {
    final MerchandiseBottomBar fragment;
    /**
     * Detail bound when the listener was created in loadMerchandise; its sm_seq fills each track
     * event.
     */
    final MerchandiseDetail productDetail;

    CollectFlipListener(MerchandiseBottomBar fragment, MerchandiseDetail detail) {
        this.fragment = fragment;
        this.productDetail = detail;
    }

    @Override
    public void onClick(FlipImageView flipImageView) {
        Map<String, String> map = new HashMap<>();
        // status is taken before toggleCollect runs, so it gives the requested action: "1" when
        // not yet collected, "0" when already collected.
        map.put("status", fragment.collected ? "0" : "1");
        Track track = new Track(1);
        track.setPage_id("9")        //当前page_id
                .setPage_col("3021") //当前page_col
                .setTrack_type("2")
                .setCol_pos_content(productDetail.getSm_seq())
                .setRemarks(map);

        TrackUtils.onTrack(track);
        if (Utils.checkLoginForResult(fragment.mActivity, 164)) {
            fragment.toggleCollect();
        }
    }

    @Override
    public void onFlipEnd(FlipImageView flipImageView) {

    }

    @Override
    public void onFlipStart(FlipImageView flipImageView) {
        // Login is read from the application account here, not through the login-for-result check
        // used on click.
        if (!FNApplication.getInstance().getAccount().isLogin()) {
            fragment.collectIcon.setFlipped(false);
        }
    }
}
