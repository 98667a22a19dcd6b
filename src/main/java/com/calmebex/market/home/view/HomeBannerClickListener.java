/*
 * Handles a banner click by passing the view to the home view, then recording a tracking event
 * with the banner content and its one-based position, both read from the view's tag.
 */
package com.calmebex.market.home.view;

import android.view.View;

import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class HomeBannerClickListener implements View.OnClickListener {

    final HomeView homeView;

    HomeBannerClickListener(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v) {
        homeView.onItemClick(v);
        // The tag must be a HomeBanner, or the cast fails.
        HomeBanner banner = (HomeBanner) v.getTag();
        int index = banner.getIndex();
        String name = banner.getContent();
        Track track = new Track(1);
        // Null content is recorded as an empty string, and index 0 is recorded as position "1".
        track.setPage_id("1").setPage_col("1015").setTrack_type("2")
                .setCol_pos_content(name == null ? "" : name)
                .setCol_position((index + 1) + "");
        TrackUtils.onTrack(track);
    }
}
