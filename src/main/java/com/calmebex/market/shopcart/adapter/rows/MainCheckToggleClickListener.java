/*
 * Flips the checkbox, then sends updateSelectedRows the rows that buildMainRows makes from the new
 * state. Checking sends the suggested row and then the main row; unchecking sends only the main
 * row.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;


class MainCheckToggleClickListener implements View.OnClickListener {

    final SuggestedItemRow row;
    final SuggestedItemRow.ViewHolder viewHolder ;


    MainCheckToggleClickListener(SuggestedItemRow row , SuggestedItemRow.ViewHolder viewHolder) {
        this.row = row;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
        boolean ischeck = viewHolder.checkBox.isChecked();
        row.callback.updateSelectedRows(row.buildMainRows(row.main, row.suggestItem, ischeck));
    }

}
