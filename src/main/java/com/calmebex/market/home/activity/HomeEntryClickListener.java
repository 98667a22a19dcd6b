/*
 * Handles a tap on a home entry view. It reports a click track event for the main screen's page
 * id, then opens the in-app web page with the view's tag text as the "content" extra.
 */
package com.calmebex.market.home.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class HomeEntryClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    HomeEntryClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        //点击数据上报
        Track track = new Track(1);

        track.setPage_col("9")
                .setPage_id(mainActivity.pageId)
                .setTrack_type("2");
        TrackUtils.onTrack(track);

        Intent intent = new Intent(mainActivity, AppWebActivity.class);
        // A view with no tag still opens the web page, only with an empty "content" string.
        intent.putExtra("content", v.getTag() != null ? v.getTag().toString() : "");
        mainActivity.startActivity(intent);
    }
}
