/*
 * Opens the similar-items list for a footprint row's merchandise when tapped outside edit mode,
 * first sending a tracking event with the row's position and sequence. Unlike the item tap, this
 * does not skip merchandise that is off.
 */
package com.calmebex.market.account.adapter.row;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.activity.FootprintSimilarListActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class SimilarClickListener  implements View.OnClickListener{
    final FootprintContentRow row;
    final int position;

    SimilarClickListener(FootprintContentRow row,int index) {
        this.row = row;
        this.position=index;
    }

    @Override
    public void onClick(View v) {
        if (!row.editMode) {
            Track track = new Track(1);
            track.setPage_id("94")
                    .setPage_col("6135")
                    .setTrack_type("2")
                    .setCol_position(String.valueOf(position + 1-row.positionOffset))
                    .setCol_pos_content(row.merchandise.getSm_seq());
            TrackUtils.onTrack(track);
            // Requires the row's context to be an Activity, since it is cast before starting the
            // screen.
            FootprintSimilarListActivity.start((Activity) row.mContext, row.merchandise.getSm_seq());
        }
    }
}
