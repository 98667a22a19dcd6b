/*
 * Opens the bar's content in AppWebActivity after recording a tracking event. The event's page
 * column depends on the ds type of the item, and the bar's content is sent along with the event.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.common.bean.newbean.DsOperationBar;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.adapter.orderdetail.item.UnsubscribeItem;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class TrackedWebLinkClickListener implements View.OnClickListener {
    final OperationBarAdapter adapter;
    final UnsubscribeItem item;
    final DsOperationBar bar;

    TrackedWebLinkClickListener(OperationBarAdapter adapter, UnsubscribeItem item, DsOperationBar bar) {
        this.adapter = adapter;
        this.item = item;
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        if (adapter.getContext() instanceof Activity) {

            // A ds type of 4 logs the event under page column "4035" and every other type under
            // "6086". The page id, track type and content are the same in both branches.
            if(item.getDsList().getDs_type() == 4){
                Track track = new Track(1);
                track.setPage_col("4035")
                        .setPage_id("41").setTrack_type("2").setCol_pos_content(bar.getContent());
                TrackUtils.onTrack(track);
            }else{
                Track track = new Track(1);
                track.setPage_col("6086")
                        .setPage_id("41").setTrack_type("2").setCol_pos_content(bar.getContent());
                TrackUtils.onTrack(track);
            }

            // The result comes back to this Activity's onActivityResult with request code 101.
            // WebLinkClickListener uses the same code, so the two cannot be told apart by code
            // alone.
            Activity activity = (Activity) adapter.getContext();
            Intent intent = new Intent(activity, AppWebActivity.class);
            intent.putExtra("content", bar.getContent());
            activity.startActivityForResult(intent, 101);
        }
    }
}
