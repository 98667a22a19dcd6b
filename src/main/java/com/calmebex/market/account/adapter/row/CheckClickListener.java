/*
 * Reports a click on a content row's checkbox to the row's selection listener. It passes the
 * merchandise sequence, the checkbox's new checked state and the row's selected-id set. Nothing
 * happens when the row has no listener.
 */
package com.calmebex.market.account.adapter.row;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
    final FootprintContentRow row;
    final FootprintContentRow.ContentViewHolder viewHolder;

    CheckClickListener(FootprintContentRow row ,FootprintContentRow.ContentViewHolder holder) {
        this.row = row;
        this.viewHolder = holder;
    }

    @Override
    public void onClick(View v) {
        // The checkbox toggles itself before onClick runs, so this reads the state the click has
        // just produced.
        boolean isChecked = viewHolder.selectCheckBox.isChecked();
        if (row.listener != null) {
            row.listener.onSelectionChanged(row.merchandise.getSm_seq(), isChecked,row.selectedIds);
        }
    }
}
