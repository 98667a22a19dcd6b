package com.calmebex.market.start.activity;

import android.view.View;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class SplashSkipClickListener implements View.OnClickListener {

    private final SplashImageActivity splashActivity;

    SplashSkipClickListener(SplashImageActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skip takes the same exit as the countdown ending; it is tracked as column "1013" on page
        // "78".
        this.splashActivity.enterMain();

        Track businessTrack = new Track(1);
        businessTrack.setPage_col("1013")
                .setPage_id("78")
                .setTrack_type("2")
                .setCol_position("1");
        TrackUtils.onTrack(businessTrack);
    }
}
