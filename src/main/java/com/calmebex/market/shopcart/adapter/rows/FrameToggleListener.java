package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

/**
 * Frame点击事件.
 */
class FrameToggleListener implements View.OnClickListener {

    final ShopcartSetRow row;
    final ShopcartSetRow.SetItemHolder holder;

    FrameToggleListener(ShopcartSetRow row, ShopcartSetRow.SetItemHolder holder) {
        this.row = row;
        this.holder = holder;
    }

    /**
     * Outside edit mode, flips the box, then reports buildItemRows for this row's item with that
     * state.
     */
    @Override public void onClick(View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        boolean isChecked = holder.checkBox.isChecked();
        row.callback.updateSelectedRows(row.buildItemRows(row.shopcartItem,isChecked));

    }
}
