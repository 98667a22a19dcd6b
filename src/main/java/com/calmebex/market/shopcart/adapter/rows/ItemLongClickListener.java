/*
 * Long-press handler for a cart row. It shows a list dialog whose entries depend on the row's
 * source item and hands the selection to a LongClickDialogCallback, which reaches the row through
 * this listener. It then records a tracking event.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class ItemLongClickListener implements View.OnLongClickListener {

    final ShopcartItemRow row;

    ItemLongClickListener(ShopcartItemRow row) {
        this.row = row;
    }

    @Override
    public boolean onLongClick(View view) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(row.getContext());
        // Offers two entries unless lose_efficacy is exactly 1, where only the first is offered,
        // so selection index 1 cannot occur then.
        if (row.sourceItem.getLose_efficacy() != 1) {
            dialog.items(new String[]{"删除", "移入收藏夹"});
        } else {
            dialog.items(new String[]{"删除"});
        }
        dialog.itemsColorRes(R.color.color_blue_009688).title("提示").titleColorRes(R.color.color_black).itemsCallback(new LongClickDialogCallback(this)).show();
        Track track = new Track(1);
        track.setPage_id("21")
                .setPage_col("5040")
                .setTrack_type("2");
        TrackUtils.onTrack(track);
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }

}
