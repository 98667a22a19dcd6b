/*
 * Handles the whole-order comment button: it records a tracking event, then opens the order
 * comment screen with the row's order id, order detail id and package id.
 */
package com.calmebex.market.account.comment.adapter.comment.row;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.comment.activity.CommentActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class CommentHeadWholeOrderClickListener implements View.OnClickListener {

    final CommentHeadRow row;

    CommentHeadWholeOrderClickListener(CommentHeadRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs first, so the event is sent even if the Activity cast below fails.
        Track track = new Track(1);
        track.setPage_id("106");
        track.setPage_col("6158");
        track.setTrack_type("2");
        TrackUtils.onTrack(track);

        CommentActivity.startOrderComment((Activity) row.mContext, row.comment.order_id, row.comment.order_detail_id, row.comment.package_id);
    }
}
