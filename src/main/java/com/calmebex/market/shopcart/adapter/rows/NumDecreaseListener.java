/*
 * Click handler for the minus button of a merchandise quantity control. It lowers the shown count
 * by one and reports it through updateQuantity, then records a tracking event.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class NumDecreaseListener implements View.OnClickListener {
    final ShopcartMerchandiseRow adapter;
    final ShopcartMerchandiseRow.MerchandiseViewHolder holder;
    final ShopcartMerchandiseMain merchandise;

    NumDecreaseListener(ShopcartMerchandiseRow adapter, ShopcartMerchandiseRow.MerchandiseViewHolder holder, ShopcartMerchandiseMain merchandise) {
        this.adapter = adapter;
        this.holder = holder;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View view) {
        // number is the current count minus one, and only results above zero are applied, so the
        // count cannot go below 1 here. From 3 the field shows 2 and updateQuantity gets 2; from 1
        // the result 0 is dropped.
        int number = -1;
        number += holder.numControl.getNum();
        if (number > 0) {
            holder.editNum.setText(number + "");
            if (adapter.actionListener != null) {
                adapter.actionListener.updateQuantity(
                        number,
                        merchandise.getRowid(),
                        merchandise.getOther_qty());
            }
        }

        // The tracking event is sent on every click, including ones where the count did not
        // change.
        Track mtrack = new Track(1);
        mtrack.setPage_id("21").
                setPage_col("5003").
                setTrack_type("2").
                setCol_pos_content(merchandise.getSm_seq());

        TrackUtils.onTrack(mtrack);
    }
}
