package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

/**
 * 复选框点击事件.
 */
class CheckboxListener implements View.OnClickListener {

    final ShopcartSetRow row;
    final ShopcartSetRow.SetItemHolder holder;

    CheckboxListener(ShopcartSetRow row, ShopcartSetRow.SetItemHolder holder) {
        this.row = row;
        this.holder = holder;
    }

    /**
     * The box has toggled itself already, so its state goes straight to buildItemRows.
     */
    @Override public void onClick(View v) {
        boolean isChecked = holder.checkBox.isChecked();
        row.callback.updateSelectedRows(row.buildItemRows(row.shopcartItem,isChecked));
    }
}
