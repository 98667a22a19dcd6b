/*
 * Opens AddressEditActivity for the tapped address, marked as coming from the user center, with
 * request code 3844.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.order.bean.Consignee;

class EditAddressClickListener implements View.OnClickListener {

    private final AddressBookAdapterBinder owner;
    private final ManageAddressBookActivity.AddressHolder holder;

    EditAddressClickListener(AddressBookAdapterBinder owner, ManageAddressBookActivity.AddressHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getContext(), AddressEditActivity.class);
        intent.putExtra("fromWhere", AddressBookBaseActivity.FromWhere.USER_CENTER);

        // The position is read from the holder at click time and reduced by one when the adapter
        // has a header. It then selects the consignee sent as the consignee extra.
        int position = holder.getPosition() - (owner.adapter.hasHeader() ? 1 : 0);
        Consignee consignee = ((AddressBookBaseActivity.ConsigneeItem) owner.adapter.getData().get(position)).consignee;

        intent.putExtra("consignee", consignee);
        owner.activity.startActivityForResult(intent, 3844);
    }
}
