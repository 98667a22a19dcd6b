/*
 * Outside edit mode, a click on the checkbox reports the state the click already set, as rows
 * built by buildRows from main and source items, to updateSelectedRows.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class RowCheckStateListener implements View.OnClickListener{
    final ShopcartItemRow row;
    final ShopcartItemRow.ItemViewHolder holder;
    RowCheckStateListener(ShopcartItemRow row, ShopcartItemRow.ItemViewHolder holder){
        this.row = row;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean flag = holder.checkBox.isChecked();
        row.actionListener.updateSelectedRows(row.buildRows(row.main, row.sourceItem, flag));
    }
}
