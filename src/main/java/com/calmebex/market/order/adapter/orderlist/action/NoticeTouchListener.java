/*
 * Logs a tracking event when the user lifts a finger from the order search field, without
 * consuming the touch.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.MotionEvent;
import android.view.View;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class NoticeTouchListener implements View.OnTouchListener {
    final OrderNoticeHolder holder;

    NoticeTouchListener(OrderNoticeHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Track track = new Track(1);
            track.setPage_id("40").setPage_col("6164").setTrack_type("2");
            TrackUtils.onTrack(track);
        }
        // Returning false leaves the touch to the EditText, so focus, cursor placement and the
        // keyboard still work.
        return false;
    }
}
