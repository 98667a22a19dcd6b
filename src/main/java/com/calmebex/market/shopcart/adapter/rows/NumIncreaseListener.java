/*
 * Click handler for the plus button of a merchandise quantity control. It logs a tracking event,
 * then raises the count by one if it stays within max_select and limit_qty. In that case it
 * updates the field and calls changeQuantity; otherwise it shows the max-count message.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class NumIncreaseListener implements View.OnClickListener {
    final ShopcartMerchandiseRow adapter;
    final ShopcartMerchandiseMain merchandise;
    final ShopcartMerchandiseRow.MerchandiseViewHolder holder;

    NumIncreaseListener(ShopcartMerchandiseRow adapter, ShopcartMerchandiseMain merchandise, ShopcartMerchandiseRow.MerchandiseViewHolder holder) {
        this.adapter = adapter;
        this.merchandise = merchandise;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int num = 0;

        // Tracking runs before the callback check, so it is recorded even when there is no
        // actionListener and nothing else happens.
        Track mtrack = new Track(1);
        mtrack.setPage_id("21").
                setPage_col("5002").
                setTrack_type("2").
                setCol_pos_content(merchandise.getSm_seq());

        TrackUtils.onTrack(mtrack);
        // other_qty here holds getMax_select, while the callbacks below pass getOther_qty
        // separately.
        int other_qty = merchandise.getMax_select();
        int limit_qty = merchandise.getLimit_qty();
        if (adapter.actionListener != null) {
            num += holder.numControl.getNum();
            num++;
            // With limit_qty 0 only max_select caps the count. With max_select 5 and a current
            // count of 5, the new count 6 is rejected.
            if (limit_qty != 0) {

                // max_select caps the count when it is below limit_qty; otherwise limit_qty does. For
                // example, max 5 and limit 10 reject 6. With max 10 and limit 3, 4 is rejected.
                if (other_qty < limit_qty) {
                    if (num <= other_qty) {
                        holder.editNum.setText(num + "");
                        adapter.actionListener.changeQuantity(
                                num,
                                merchandise.getRowid(),
                                merchandise.getOther_qty());
                    } else {
                        // On rejection the field and the quantity are left unchanged.
                        adapter.showMessage(adapter.getContext(), adapter.getContext().getResources().getString(R.string.merchandise_max_count));
                    }
                } else if (num <= limit_qty) {
                    holder.editNum.setText(num + "");
                    adapter.actionListener.changeQuantity(
                            num,
                            merchandise.getRowid(),
                            merchandise.getOther_qty());
                } else {
                    adapter.showMessage(adapter.getContext(), adapter.getContext().getResources().getString(R.string.merchandise_max_count));
                }
            } else {
                if (num <= other_qty) {
                    holder.editNum.setText(num + "");
                    adapter.actionListener.changeQuantity(
                            num,
                            merchandise.getRowid(),
                            merchandise.getOther_qty());
                } else {
                    adapter.showMessage(adapter.getContext(), adapter.getContext().getResources().getString(R.string.merchandise_max_count));
                }
            }
        }
    }
}
