/*
 * Handles a tap on a welcome ad's action button. It opens MainActivity with the ad's link as the
 * "pushPayload" extra, finishes the welcome activity, and then sends a tracking event. It reads
 * the fragment's activity and currentPage, so it relies on the fragment still being attached when
 * the click arrives.
 */
package com.calmebex.market.start.welcome;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.start.bean.WelcomItem;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

class AdClickListener implements View.OnClickListener {
    final WelcomeFragment welcomeFragment;
    final WelcomItem adItem;

    AdClickListener(WelcomeFragment welcomeFragment, WelcomItem adItem) {
        this.welcomeFragment = welcomeFragment;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(welcomeFragment.getActivity(), MainActivity.class);

        String schemeUrl = adItem.getUrl();
        intent.putExtra("pushPayload",
                "" + ((Utils.isRTChannel(welcomeFragment.getActivity())) ?
                        schemeUrl.replace("rtmart://", "www2fn://") :
                        schemeUrl.replace("feiniumart://", "www2fn://"))
        );

        welcomeFragment.startActivity(intent);
        welcomeFragment.getActivity().finish();
        Track track = new Track(1);
        // currentPage is position + 1, so a tap on the first ad page logs column position "1".
        track.setPage_col("1014").setPage_id("78").setTrack_type("2").setCol_position("" + welcomeFragment.currentPage);
        TrackUtils.onTrack(track);
    }
}
