/*
 * Handles the back-to-top button. It starts a smooth scroll of the search activity's result list
 * to position 0, then sends a fixed tracking event for the click, so the event is sent even if the
 * scroll is still running.
 */
package com.calmebex.market.search.activity;

import android.view.View;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

//返回顶部按钮的点击事件处理
class BackToTopTrackListener implements View.OnClickListener {
    final SearchListActivity searchActivity;

    BackToTopTrackListener(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        searchActivity.contentRecyclerView.smoothScrollToPosition(0);
        Track track = new Track(1);
        track.setPage_id("8")
                .setPage_col("6079")
                .setTrack_type("2");
        TrackUtils.onTrack(track);
    }
}
