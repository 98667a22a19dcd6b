/*
 * Handles a tap on a view whose tag holds the page to show. It first reports a click track event
 * tied to the main screen's page id, then opens the in-app web page with the tag's text as the
 * "content" extra.
 */
package com.calmebex.market.home.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class ActivityLinkClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    ActivityLinkClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        TrackUtils.onTrack(new Track(1)
                .setPage_col("10").setPage_id(mainActivity.pageId).setTrack_type("2"));
        Intent intent = new Intent(mainActivity, AppWebActivity.class);
        intent.putExtra("content", v.getTag().toString());
        mainActivity.startActivity(intent);
    }
}
