/*
 * Handles a phone button on the operation bar: it records a tracking event, then hands the bar's
 * phone number to the system dialer.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calmebex.market.common.bean.newbean.DsOperationBar;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class DialPhoneClickListener implements View.OnClickListener {
    final OperationBarAdapter adapter;
    final DsOperationBar bar;

    DialPhoneClickListener(OperationBarAdapter adapter, DsOperationBar bar) {
        this.adapter = adapter;
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        // Both the tracking event and the dial are skipped unless the context is an Activity,
        // because startActivity is later called on that Activity.
        if (adapter.getContext() instanceof Activity) {
            Track track = new Track(1);
            track.setPage_col("6086")
                    .setPage_id("41").setTrack_type("2");
            TrackUtils.onTrack(track);

            Activity activity = (Activity) adapter.getContext();
            // ACTION_DIAL only fills the dialer with the number, for example tel:12345, and does
            // not place the call.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + bar.getPhone()));

            // resolveActivity returns null when no installed app can handle the intent, so on a
            // device without a dialer the click does nothing instead of throwing.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
