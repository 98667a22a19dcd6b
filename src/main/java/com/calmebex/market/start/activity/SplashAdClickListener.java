/*
 * Click handler for the splash advertisement. It opens MainActivity with the advertisement's link
 * as the pushPayload extra, finishes the splash screen, and then sends a click tracking event.
 */
package com.calmebex.market.start.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

class SplashAdClickListener implements View.OnClickListener {

    private final SplashImageActivity splashActivity;

    SplashAdClickListener(SplashImageActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.splashActivity, MainActivity.class);

        String url = this.splashActivity.welcomeItem.getUrl();
        // Only the store scheme for the current channel is rewritten to the in-app scheme. A link
        // without that prefix is passed on unchanged.
        url = url.replace(Utils.isRTChannel(this.splashActivity) ? "partnerstore://" : "mainstore://", "www2fn://");
        intent.putExtra("pushPayload", url + "");
        this.splashActivity.startActivity(intent);
        this.splashActivity.finish();

        // Tracking is sent after finish(). Its values differ from the skip button's only in the
        // page column code.
        Track businessTrack = new Track(1);
        businessTrack.setPage_col("1014")
                .setPage_id("78")
                .setTrack_type("2")
                .setCol_position("1");
        TrackUtils.onTrack(businessTrack);
    }
}
