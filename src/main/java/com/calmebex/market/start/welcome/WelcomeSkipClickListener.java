/*
 * Handles the skip button by always opening MainActivity, ignoring the fragment's targetIntent,
 * and forwarding a non-empty push payload. It finishes the welcome activity and then logs a
 * tracking event with the 1-based page the user skipped from.
 */
package com.calmebex.market.start.welcome;

import android.content.Intent;
import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class WelcomeSkipClickListener implements View.OnClickListener {
    final WelcomeFragment welcomeFragment;

    WelcomeSkipClickListener(WelcomeFragment welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(welcomeFragment.getActivity(), MainActivity.class);
        // With an empty payload no extra is attached at all.
        if (StringHelper.getInstance().isNotEmpty(welcomeFragment.pushPayload)) {
            intent.putExtra("pushPayload", "" + welcomeFragment.pushPayload);
        }
        welcomeFragment.startActivity(intent);
        welcomeFragment.getActivity().finish();

        //	track
        Track track = new Track(1);
        // Same event shape as the ad click but with column "1013", so skips and ad taps can be
        // told apart.
        track.setPage_col("1013").setPage_id("78").setTrack_type("2").setCol_position("" + welcomeFragment.currentPage);
        TrackUtils.onTrack(track);

    }
}
