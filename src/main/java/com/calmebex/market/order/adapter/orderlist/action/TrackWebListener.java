/*
 * Like the plain web listener, but first records a track event tagged by package type, then opens
 * the web page activity with the entry's content for result with request code 101. Both steps need
 * the holder's context to be an Activity; otherwise neither the event nor the page happens.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.DsOperationBar;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class TrackWebListener implements View.OnClickListener {

    final DsOperationBar operationBar;
    final DsList dsList;
    final FooterHolder holder;

    TrackWebListener(FooterHolder holder, DsList dsList, DsOperationBar operationBar) {
        this.holder = holder;
        this.dsList = dsList;
        this.operationBar = operationBar;
    }

    @Override
    public void onClick(View view) {
        if (holder.getContext() instanceof Activity) {
            //埋点统计，按包裹类型区分
            if (dsList.getDs_type() == 4) {
                Track track = new Track(1);
                track.setPage_col("4035").setPage_id("40").setTrack_type("2")
                        .setCol_pos_content(operationBar.getContent());
                TrackUtils.onTrack(track);
            } else {
                Track track = new Track(1);
                track.setPage_col("6086").setPage_id("40").setTrack_type("2")
                        .setCol_pos_content(operationBar.getContent());
                TrackUtils.onTrack(track);
            }
            // Launch mirrors the plain web listener: same activity, same "content" extra and same
            // request code, so the caller's result handling is shared.
            Activity act = (Activity) holder.getContext();
            Intent intent = new Intent(act, AppWebActivity.class);
            intent.putExtra("content", operationBar.getContent());
            act.startActivityForResult(intent, 101);
        }
    }
}
