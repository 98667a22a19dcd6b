/*
 * On a long press of a suggested-item row, shows a titled dialog of actions for its item, hands
 * the chosen entry to an EditDialogListener and records a tracking event; returning true consumes
 * the press.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class LongPressMenuListener implements View.OnLongClickListener {
    final SuggestedItemRow row;

    LongPressMenuListener(SuggestedItemRow row) {
        this.row = row;
    }

    @Override
    public boolean onLongClick(View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(row.getContext());
        // Only a lose_efficacy of exactly 1 drops the second entry (move to favourites) and leaves
        // just delete.
        if (row.suggestItem.getLose_efficacy() != 1)
            builder.items(new String[]{"删除", "移入收藏夹"});
        else
            builder.items(new String[]{"删除"});
        builder.itemsColorRes(R.color.color_blue_009688)
                .title("提示")
                .titleColorRes(R.color.color_black)
                .itemsCallback(new EditDialogListener(this))
                .show();
        Track track = new Track(1);
        track.setPage_id("21")
                .setPage_col("5040")
                .setTrack_type("2");
        TrackUtils.onTrack(track);
        return true;
    }
}
