/*
 * Sends one tracking event per tab selected in FeeNeedActivity, reporting page 96, column 5050,
 * the tab's one-based position and that tab's title.
 */
package com.calmebex.market.shopcart.activity;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.viewpagerindicator.TabPageIndicator;

class FeeNeedPageSelectListener implements TabPageIndicator.OnTabSelectedListener {

    final FeeNeedActivity activity;

    FeeNeedPageSelectListener(FeeNeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        // Until the pager adapter exists no event is sent, because the tab title is read from it.
        if (activity.pagerAdapter != null) {
            Track track = new Track(1);
            // The position becomes one-based text, so tab 0 is reported as "1".
            track.setPage_id("96").setPage_col("5050").setTrack_type("2").setCol_position(position + 1 + "").setCol_pos_content((String) activity.pagerAdapter.getPageTitle(position));
            TrackUtils.onTrack(track);
        }
    }

}
