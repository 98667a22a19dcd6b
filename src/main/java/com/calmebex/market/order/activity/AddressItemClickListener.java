/*
 * Handles a tap on an address row. It logs a track event. In select mode it then either returns
 * the consignee to the caller or asks the activity to show an address error. Afterwards it marks
 * the tapped item as the only checked one, stores its address id on the activity and redraws the
 * whole list.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

import java.util.List;

class AddressItemClickListener implements View.OnClickListener {

    private final AddressBookAdapterBinder owner;
    private final ManageAddressBookActivity.AddressHolder holder;

    AddressItemClickListener(AddressBookAdapterBinder owner, ManageAddressBookActivity.AddressHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Turns the holder's adapter position into a data index, subtracting one when the adapter
        // shows a header.
        int position = holder.getPosition() - (owner.adapter.hasHeader() ? 1 : 0);
        AddressBookBaseActivity.ConsigneeItem item = (AddressBookBaseActivity.ConsigneeItem) owner.adapter.getData().get
                (position);
        Track track = new Track(1);
        track.setPage_id("25").setPage_col("5047").setTrack_type("2");
        TrackUtils.onTrack(track);

        if (owner.activity.selectMode) {
            // The area code's part before the first hyphen must equal the current city code for
            // the consignee to be returned. Even after finish() is called, the checked marking
            // below still runs.
            if (CityManager.getInstance().getCityCode().equals(item.consignee.getAreaCode().split("-")[0])) {
                Intent intent = new Intent();
                intent.putExtra("consignee", item.consignee);
                owner.activity.setResult(Activity.RESULT_OK, intent);
                owner.activity.finish();
            } else {
                owner.activity.showAddressError(item.consignee);
            }
        }
        List<AddressBookBaseActivity.ConsigneeItem> addressItems = owner.adapter.getData();
        for (AddressBookBaseActivity.ConsigneeItem addressItem : addressItems) {
            // Items are compared by identity. Exactly the tapped item ends up checked, and its
            // address id replaces the activity's addressId.
            if (item == addressItem) {
                item.checked = true;
                owner.activity.addressId = item.consignee.getAddrId();
            } else {
                addressItem.checked = false;
            }
        }

        owner.adapter.notifyDataSetChanged();
    }
}
