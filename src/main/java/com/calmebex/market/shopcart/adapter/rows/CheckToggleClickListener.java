/*
 * Click handler that flips the suggested item's checkbox itself, then reports the new state to
 * showPackageEdit with a new EditInfo, the row's edit set and its package item.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.EditInfo;

class CheckToggleClickListener implements View.OnClickListener {

    final SuggestedItemRow row;
    final SuggestedItemRow.ViewHolder viewHolder ;

    CheckToggleClickListener(SuggestedItemRow row , SuggestedItemRow.ViewHolder viewHolder) {
        this.row = row;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The flip must come first so that ischeck holds the state after the click, not the state
        // before it.
        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
        boolean ischeck = viewHolder.checkBox.isChecked();
        row.callback.showPackageEdit(new EditInfo(row.suggestItem), ischeck, row.editInfos, row.packageItem);
    }

}
