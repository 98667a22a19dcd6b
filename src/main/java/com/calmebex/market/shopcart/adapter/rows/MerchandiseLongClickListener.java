/*
 * Long-press handler for a cart merchandise row: it opens a menu dialog, hands the picked item to
 * LongClickMenuCallback and logs a track event.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class MerchandiseLongClickListener implements View.OnLongClickListener {
    final ShopcartMerchandiseMain main;
    final ShopcartMerchandiseRow row;

    MerchandiseLongClickListener(ShopcartMerchandiseRow row, ShopcartMerchandiseMain main) {
        this.row = row;
        this.main = main;
    }

    @Override
    public boolean onLongClick(View v) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(row.getContext());
        // When getLose_efficacy() is 1, the menu offers only delete; any other value also offers
        // moving the item to favorites.
        if (main.getLose_efficacy() != 1)
            builder.items(new String[]{"删除", "移入收藏夹"});
        else
            builder.items(new String[]{"删除"});
        builder.itemsColorRes(R.color.color_blue_009688).title("提示").titleColorRes(R.color.color_black).itemsCallback(new LongClickMenuCallback(this)).show();
        // The track is sent as soon as the dialog is shown, before and regardless of which item is
        // later picked.
        Track track = new Track(1);
        track.setPage_id("21").setPage_col("5040")
                .setTrack_type("2");
        TrackUtils.onTrack(track);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
