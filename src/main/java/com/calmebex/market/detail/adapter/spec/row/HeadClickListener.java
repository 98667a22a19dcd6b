/*
 * Opens the large-image viewer when a header's product image is tapped, then records a tracking
 * event. Nothing happens unless the merchandise item type is 2, 4 or 5 and its current operation
 * code is 1. The viewer gets start position 0, the product's sm_seq and the wrapper's picture URL,
 * and is shown with a fade-in transition.
 */
package com.calmebex.market.detail.adapter.spec.row;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.detail.activity.BigImageScanActivity;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class HeadClickListener implements View.OnClickListener {

    private final Merchandise merchandise;
    private final MerWrapper wrapper;
    private final HeadRow row;

    HeadClickListener(HeadRow row, Merchandise merchandise, MerWrapper wrapper) {
        this.row = row;
        this.merchandise = merchandise;
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        if (merchandise.getItType() != 2 && merchandise.getItType() != 4 && merchandise.getItType() != 5) {
            return;
        }

        if (merchandise.getCurrOP() != 1) {
            return;
        }

        // The row's context is later cast to Activity for the transition, so the row must be built
        // with an Activity context.
        Intent intent = new Intent(row.mContext, BigImageScanActivity.class);
        intent.putExtra("postion", 0);
        intent.putExtra("sm_seqMain", merchandise.getProductDetail().getSm_seq());
        intent.putExtra("picURL", wrapper.getPicURL());
        row.mContext.startActivity(intent);
        ((Activity) row.mContext).overridePendingTransition(R.anim.activity_fade_in, R.anim.self);

        // The event is logged only after the viewer has been started, so taps rejected by the
        // checks above are not tracked.
        Track track = new Track(1);
        track.setPage_id("28").setPage_col("6081").setTrack_type("2");
        TrackUtils.onTrack(track);
    }
}
