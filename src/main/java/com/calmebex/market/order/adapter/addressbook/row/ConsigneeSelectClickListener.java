/*
 * On a tap on a consignee row, records a tracking event, then passes the item last bound to the
 * holder to onConsigneeSelect.
 */
package com.calmebex.market.order.adapter.addressbook.row;

import android.view.View;

import com.calmebex.market.order.activity.AddressBookBaseActivity.ConsigneeItem;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class ConsigneeSelectClickListener implements View.OnClickListener {
    final ConsigneeRow row;
    final ConsigneeRow.ConsigneeViewHolder holder;

    ConsigneeSelectClickListener(ConsigneeRow row, ConsigneeRow.ConsigneeViewHolder consigneeViewHolder) {
        this.row = row;
        this.holder = consigneeViewHolder;
    }

    @Override
    public void onClick(View v) {
        ConsigneeItem consignee = holder.getConsignee();
        // The event is sent before the listener check, so it is recorded even when no listener is
        // set; its ids are fixed strings.
        Track track = new Track(1);
        track.setPage_id("25")
                .setPage_col("5047")
                .setTrack_type("2");
        TrackUtils.onTrack(track);
        if (row.listener != null)
            row.listener.onConsigneeSelect(consignee);
    }
}
