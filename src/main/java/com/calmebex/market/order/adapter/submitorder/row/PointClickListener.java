/*
 * Handles clicks on the VVIP point area. If points are in use, it clears the card-used code and
 * asks the activity to refresh, passing a callback that flips the flag on confirmation. Otherwise
 * it opens the point-input dialog and records a tracking event.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class PointClickListener implements View.OnClickListener {
    final SubmitOrderVVIPRow vvipRow;

    PointClickListener(SubmitOrderVVIPRow vvipRow) {
        this.vvipRow = vvipRow;
    }

    @Override
    public void onClick(View view) {
        if (vvipRow.isPointUsed()) {
            // The card-used code is cleared before the toggle request, so the refresh the activity
            // runs already sees it empty.
            vvipRow.setCardUsedCode("");
            vvipRow.notifyVvipCallback(new PointToggleCallbackImpl(this));
        } else {
            vvipRow.showPointInput(vvipRow.context.getString(R.string.vvip_input_point_dialog_memo),
                    vvipRow.context.getString(R.string.vvip_input_point_dialog_appendix));
            // 统计:打开投币弹窗
            Track track = new Track(1);
            track.setPage_id("22").setPage_col("6076").setTrack_type("2");
            TrackUtils.onTrack(track);
        }
    }
}
