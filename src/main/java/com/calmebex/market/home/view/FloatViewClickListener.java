/*
 * Handles a click on the floating view by first recording a tracking event for page 1, column
 * 1017, and then passing the view to the home view's item click handling.
 */
package com.calmebex.market.home.view;

import android.view.View;

import com.calmebex.floatview.OnFloatClickListener;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class FloatViewClickListener implements OnFloatClickListener {
    final HomeView homeView;

    FloatViewClickListener(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v) {
        Track track = new Track(1);
        track.setPage_col("1017").setPage_id("1").setTrack_type("2");
        TrackUtils.onTrack(track);
        homeView.onItemClick(v);
    }
}
