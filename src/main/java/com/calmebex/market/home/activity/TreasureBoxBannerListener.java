/*
 * Drives a banner pager's auto-scroll and click handling through the owning activity's
 * autoScrollHandler. resume queues a what-4 message and pause removes it. A banner click posts a
 * what-5 message carrying the banner, then records a click track event.
 */
package com.calmebex.market.home.activity;

import android.view.View;

import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.home.view.BannerViewPager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class TreasureBoxBannerListener implements BannerViewPager.PlaybackListener {

    final TreasureBoxActivity activity;

    TreasureBoxBannerListener(TreasureBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void resume() {
        // Checking hasMessages first keeps at most one what-4 message pending, so repeated resume
        // calls do not stack extra copies. The delay is 4500 ms.
        if (activity.autoScrollHandler != null)
            if (!activity.autoScrollHandler.hasMessages(4))
                activity.autoScrollHandler.sendEmptyMessageDelayed(4, (long) 4.5e3);
    }

    @Override
    public void onItemClick(View view) {
        HomeBanner banner = (HomeBanner) view.getTag();
        if(activity.autoScrollHandler!=null){
            activity.autoScrollHandler.obtainMessage(5, banner).sendToTarget();
        }
        Track track = new Track(1);
        track.setPage_id("107")
                .setPage_col("6162") // 栏位id
                .setTrack_type("2") // 固定
                .setCol_position(banner.getIndex() + "") // 栏位位置
                .setCol_pos_content(banner.getContent());
        TrackUtils.onTrack(track);     // 统计用户click行为
    }

    @Override
    public void pause() {
        if (activity.autoScrollHandler != null) {
            activity.autoScrollHandler.removeMessages(4);
        }
    }
}
