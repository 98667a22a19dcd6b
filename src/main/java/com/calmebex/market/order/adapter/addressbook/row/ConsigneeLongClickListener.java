/*
 * Handles a long press on a consignee row, acting on the item last bound to the holder.
 */
package com.calmebex.market.order.adapter.addressbook.row;

import android.view.View;

import com.calmebex.market.order.activity.AddressBookBaseActivity.ConsigneeItem;

class ConsigneeLongClickListener implements View.OnLongClickListener {
    final ConsigneeRow row;
    final ConsigneeRow.ConsigneeViewHolder holder;

    ConsigneeLongClickListener(ConsigneeRow row, ConsigneeRow.ConsigneeViewHolder consigneeViewHolder) {
        this.row = row;
        this.holder = consigneeViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        ConsigneeItem consignee = holder.getConsignee();
        // A checked default address is not reported and returns false, so the press is not
        // consumed; any other item returns true even when no listener is set.
        if (consignee.checked && consignee.consignee.getIs_default() == 1) {
            return false;
        }
        if (row.listener != null)
            row.listener.onConsigneeLongPress(consignee);
        return true;
    }
}
