/*
 * On click, sends a tracking event for page 96, column 5051 and then closes FeeNeedActivity,
 * attaching the cart's total price as content when cart info is available.
 */
package com.calmebex.market.shopcart.activity;

import android.view.View;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class FeeNeedTrackClickListener implements View.OnClickListener {

    final FeeNeedActivity activity;

    FeeNeedTrackClickListener(FeeNeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Track track = new Track(1);
        track.setPage_id("96").setPage_col("5051").setTrack_type("2");
        // Without a model or cart info the event is still sent, only without the price content.
        if (activity.shopcartModel != null && activity.shopcartModel.getShopcartInfo() != null) {
            track.setCol_pos_content(activity.shopcartModel.getShopcartInfo().getTotal_price() + "");
        }
        TrackUtils.onTrack(track);
        activity.back();
    }

}
