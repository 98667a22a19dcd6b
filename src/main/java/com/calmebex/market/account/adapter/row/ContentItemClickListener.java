/*
 * Handles a tap on a footprint content row. It does nothing in edit mode or when the merchandise
 * is off. Otherwise it records a tracking event for the tap and opens the detail screen for the
 * merchandise sequence.
 */
package com.calmebex.market.account.adapter.row;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class ContentItemClickListener implements View.OnClickListener {
    final FootprintContentRow row;
    final int position;

    ContentItemClickListener(FootprintContentRow row,int index) {
        this.row = row;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        if (!row.editMode) {
            if (!row.merchandise.getOff()) {
                Track track = new Track(1);
                track.setPage_id("94")
                        .setPage_col("6134")
                        .setTrack_type("2")
                        .setCol_position(String.valueOf(position + 1-row.positionOffset))
                        .setCol_pos_content(row.merchandise.getSm_seq());
                TrackUtils.onTrack(track);
                // The row's context is cast to Activity, so the row must be created with an
                // Activity context or this throws ClassCastException.
                MerDetailActivity.launch((Activity) row.mContext, row.merchandise.getSm_seq());
            }
        }
    }
}
