/*
 * On click, records a tracking event whose content is the fragment's momoLink, then opens that
 * link only when the login check passes.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

class TrackClickListener implements View.OnClickListener {

    final MerchandiseBottomBar detailFragment;

    TrackClickListener(MerchandiseBottomBar detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        // The event is sent before the login check, so a click is recorded even when the link does
        // not open.
        Track track = new Track(1);
        track.setPage_col("4035").setPage_id("9")
                .setTrack_type("2")
                .setCol_pos_content(detailFragment.momoLink);
        TrackUtils.onTrack(track);

        // Utils.checkLoginForResult is called with this fragment and 171; a false result leaves
        // the link unopened.
        if (Utils.checkLoginForResult(detailFragment, 171)) {
            detailFragment.openUrl(detailFragment.momoLink);
        }
    }


}
