/*
 * Raises a suggested item's quantity by one when the plus control is clicked, bounded by the
 * item's caps. It records the tracking event first, then checks the next count against max_select
 * and limit_qty. If the count fits, the new count is written to the field and changeQuantity is
 * called; if not, the row's tip dialog shows the max-count message.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class IncreaseClickListener implements View.OnClickListener{
     final SuggestedItemRow row;
    final SuggestedItemRow.ViewHolder viewHolder ;


    IncreaseClickListener(SuggestedItemRow row , SuggestedItemRow.ViewHolder viewHolder) {
        this.row = row;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {

        Track track = new Track(1);
        track.setPage_id("21").setPage_col("5002").setTrack_type("2").setCol_pos_content(row.suggestItem.getSm_seq());
        TrackUtils.onTrack(track);

        int max_num = row.suggestItem.getMax_select();
        int add_on_qty = row.suggestItem.getLimit_qty();
        // With a null callback, the method stops after tracking, so the shown count stays
        // unchanged.
        if(row.callback == null){
            return;
        }
        int num = viewHolder.numControl.getNum();
        num++;
        // A limit_qty of 0 adds no limit of its own, so only max_select caps the count. With
        // max_select 3, a count of 2 moves to 3, while a count of 3 shows the tip.
        if (add_on_qty==0){
            if(num <= max_num) {
                viewHolder.editNum.setText(num+"");
                row.callback.changeQuantity(num,row.suggestItem.getRowid(),row.suggestItem.getOther_qty());
            }else{
                row.showTipDialog(row.getContext() ,row.getContext().getResources().getString(R.string.merchandise_max_count));
            }
        }else{
            // When max_select is below limit_qty, max_select is the cap; otherwise limit_qty is:
            // with max_select 5 and limit_qty 3, 4 shows the tip.
            if(max_num<add_on_qty){
                if (num <= max_num) {
                    viewHolder.editNum.setText(num+"");
                    row.callback.changeQuantity(num,row.suggestItem.getRowid(),row.suggestItem.getOther_qty());
                }else{
                    row.showTipDialog(row.getContext() ,row.getContext().getResources().getString(R.string.merchandise_max_count));
                }
            }else if (num <= add_on_qty){
                viewHolder.editNum.setText(num+"");
                row.callback.changeQuantity(num,row.suggestItem.getRowid(),row.suggestItem.getOther_qty());
            }else{
                row.showTipDialog(row.getContext() ,row.getContext().getResources().getString(R.string.merchandise_max_count));
            }
        }
    }
}
