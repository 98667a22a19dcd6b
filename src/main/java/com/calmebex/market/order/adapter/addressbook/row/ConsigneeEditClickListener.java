/*
 * Created once per view holder, so on click it reads the consignee last bound to that holder, not
 * one fixed when the listener was made. It passes that consignee to the row's onConsigneeEdit
 * callback when a listener is set.
 */
package com.calmebex.market.order.adapter.addressbook.row;

import android.view.View;

import com.calmebex.market.order.activity.AddressBookBaseActivity.ConsigneeItem;

class ConsigneeEditClickListener implements View.OnClickListener {
    final ConsigneeRow row;
    final ConsigneeRow.ConsigneeViewHolder holder;

    ConsigneeEditClickListener(ConsigneeRow row, ConsigneeRow.ConsigneeViewHolder consigneeViewHolder) {
        this.row = row;
        this.holder = consigneeViewHolder;
    }

    @Override
    public void onClick(View v) {
        ConsigneeItem consignee = holder.getConsignee();
        if (row.listener != null)
            row.listener.onConsigneeEdit(consignee);
    }
}
