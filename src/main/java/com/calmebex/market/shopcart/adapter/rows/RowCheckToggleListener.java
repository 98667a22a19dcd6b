/*
 * Outside edit mode, a click on the check area flips the checkbox itself. It then sends buildRows
 * output for the new state to modifySelectedRows, not to updateSelectedRows as the box's own
 * listener does.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class RowCheckToggleListener implements View.OnClickListener{
    final ShopcartItemRow row;
    final ShopcartItemRow.ItemViewHolder holder;
    RowCheckToggleListener(ShopcartItemRow row, ShopcartItemRow.ItemViewHolder holder){
        this.row = row;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        boolean flag = holder.checkBox.isChecked();
        row.actionListener.modifySelectedRows(row.buildRows(row.main, row.sourceItem, flag));
    }
}
