/*
 * On click, records a tracking event for a package, then opens FeeNeedActivity. The activity
 * receives the package items' sequences joined by the adapter, plus the freight number and
 * free-shipping need taken from InfoPre.
 */
package com.calmebex.market.shopcart.adapter;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.shopcart.activity.FeeNeedActivity;
import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.PackageListItem;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class FreeShippingClickListener implements View.OnClickListener {
    final ShopCartListAdapter parentAdapter;
    final InfoPre info;
    final PackageListItem item;

    FreeShippingClickListener(ShopCartListAdapter parent, InfoPre info, PackageListItem item) {
        this.parentAdapter = parent;
        this.info = info;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The tracking page, column and type are fixed; only the content varies, taken from the
        // package goods total.
        Track track = new Track(1);
        track.setPage_id("21")
                .setPage_col("5049")
                .setTrack_type("2")
                .setCol_pos_content(info.getPackage_goods_total());

        TrackUtils.onTrack(track);

        // The cast requires the adapter's context to be an Activity, or it throws
        // ClassCastException. Tracking is sent before the screen opens.
        FeeNeedActivity.start((Activity) parentAdapter.getContext(),
                parentAdapter.joinSmSeqs(item.getList()), info.getFreight_number(), info.getFreight_free_need());
    }
}
