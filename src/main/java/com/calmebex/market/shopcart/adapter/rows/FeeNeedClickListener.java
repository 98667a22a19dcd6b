/*
 * Records a tracking event carrying the package's goods total, then opens FeeNeedActivity with the
 * package's joined product codes from PackageRow.getSmSeqs, its freight number and its
 * freight_free_need value. All values come from the row when the click happens, so a row that has
 * been rebound supplies its current data.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.shopcart.activity.FeeNeedActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class FeeNeedClickListener implements android.view.View.OnClickListener {
    final PackageRow packageRow;

    FeeNeedClickListener(PackageRow packageRow) {
        this.packageRow = packageRow;
    }

    @Override
    public void onClick(View v) {
        Track track = new Track(1);
        track.setPage_id("21").setPage_col("5049").setTrack_type("2").setCol_pos_content(packageRow.infoPre.getPackage_goods_total());
        TrackUtils.onTrack(track);
        FeeNeedActivity.start((Activity) packageRow.getContext(), packageRow.getSmSeqs(packageRow.item),
                packageRow.infoPre.getFreight_number(), packageRow.infoPre.getFreight_free_need());
    }
}
