/*
 * Handles a tap on the call-seller control in an order footer by logging a tracking event and
 * opening the phone dialer with the operation bar's phone number.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calmebex.market.common.bean.newbean.DsOperationBar;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class CallSellerListener implements View.OnClickListener {
    final FooterHolder holder;
    final DsOperationBar operationBar;

    CallSellerListener(FooterHolder holder, DsOperationBar operationBar) {
        this.holder = holder;
        this.operationBar = operationBar;
    }

    @Override
    public void onClick(View v) {
        // Everything, including tracking, is skipped when the footer's context is not an Activity,
        // since starting the dialer needs one.
        if (holder.getContext() instanceof Activity) {
            Track track = new Track(1);
            track.setPage_col("6086").setPage_id("40").setTrack_type("2");
            TrackUtils.onTrack(track);
            Activity activity = (Activity) holder.getContext();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + operationBar.getPhone()));
            // Without a handler for the dial intent, startActivity would throw
            // ActivityNotFoundException; here the tap simply does nothing.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
