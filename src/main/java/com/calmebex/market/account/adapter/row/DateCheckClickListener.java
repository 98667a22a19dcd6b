/*
 * Forwards a click on a date header's checkbox to the header row's listener, passing the row's
 * date string and the checkbox's new checked state.
 */
package com.calmebex.market.account.adapter.row;

import android.view.View;

class DateCheckClickListener implements View.OnClickListener {
    final DateHeaderRow row;
    final DateHeaderRow.DateViewHolder viewHolder;
    DateCheckClickListener(DateHeaderRow row,DateHeaderRow.DateViewHolder holder){
        this.row=row;
        this.viewHolder=holder;
    }
    @Override
    public void onClick(View v) {
        boolean isChecked = viewHolder.dateCheckBox.isChecked();
        row.listener.onItemChecked(row.time, isChecked);

    }
}
