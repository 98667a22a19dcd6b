/*
 * Click handler for the main item's checkbox. It reads the current checked state and sends
 * updateSelectedRows the rows that buildMainRows produces for the main and suggested items.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class MainCheckClickListener implements View.OnClickListener {

    final SuggestedItemRow row;
    final SuggestedItemRow.ViewHolder viewHolder ;


    MainCheckClickListener(SuggestedItemRow row , SuggestedItemRow.ViewHolder viewHolder) {
        this.row = row;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        boolean ischeck = viewHolder.checkBox.isChecked();
        row.callback.updateSelectedRows(row.buildMainRows(row.main, row.suggestItem, ischeck));
    }

}
