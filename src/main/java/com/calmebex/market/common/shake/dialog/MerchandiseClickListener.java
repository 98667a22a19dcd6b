/*
 * Opens the merchandise detail screen with the item's sm_seq as the merchandiseId extra, then
 * records a click track event that carries the same sm_seq.
 */
package com.calmebex.market.common.shake.dialog;

import android.content.Intent;
import android.view.View;

import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class MerchandiseClickListener implements View.OnClickListener {
    final ShakeMerchandiseFragment resultFragment;
    final MerchandiseMain merchandise;

    MerchandiseClickListener(ShakeMerchandiseFragment fragment, MerchandiseMain main) {
        resultFragment = fragment;
        merchandise = main;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity is the context, and the fragment starts the intent.
        Intent intent = new Intent(resultFragment.getActivity(), MerDetailActivity.class);
        intent.putExtra("merchandiseId", merchandise.getSm_seq());
        resultFragment.startActivity(intent);

        // Tracking runs after the start call, so it is recorded even though the screen changes.
        Track track = new Track(1);
        track.setPage_id("11").setPage_col("4029").setTrack_type("2")
                .setCol_pos_content(merchandise.getSm_seq());
        TrackUtils.onTrack(track);
    }
}
