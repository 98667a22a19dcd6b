/*
 * Lowers a suggested item's quantity by one when the minus control is clicked, and records a
 * tracking event with the item's sm_seq.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class DecreaseClickListener implements View.OnClickListener{

    final SuggestedItemRow row;
    final SuggestedItemRow.ViewHolder viewHolder ;


    DecreaseClickListener(SuggestedItemRow row , SuggestedItemRow.ViewHolder viewHolder) {
        this.row = row;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        int num = viewHolder.numControl.getNum();
        num--;
        // The count never goes below 1. From 1, num becomes 0 and nothing is shown or sent. From
        // 3, the field shows 2 and updateQuantity receives 2. With a null callback, only the field
        // changes.
        if (num > 0) {
            viewHolder.editNum.setText(num + "");
            if(row.callback != null){
                row.callback.updateQuantity(num , row.suggestItem.getRowid(),row.suggestItem.getOther_qty());
            }
        }
        // Tracking runs even when the count stayed the same.
        Track track = new Track(1);
        track.setPage_id("21").setPage_col("5003").setTrack_type("2").setCol_pos_content(row.suggestItem.getSm_seq());
        TrackUtils.onTrack(track);

    }
}
