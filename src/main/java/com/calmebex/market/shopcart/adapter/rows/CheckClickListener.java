/*
 * Click handler for a suggested item's checkbox. It reads the checkbox's current state without
 * changing it and passes that state to showPackageEdit, together with a new EditInfo for the item,
 * the row's edit set and its package item.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.EditInfo;

class CheckClickListener implements View.OnClickListener {

    final SuggestedItemRow row;
    final SuggestedItemRow.ViewHolder viewHolder ;


    CheckClickListener(SuggestedItemRow row , SuggestedItemRow.ViewHolder viewHolder) {
        this.row = row;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        boolean ischeck = viewHolder.checkBox.isChecked();
        row.callback.showPackageEdit(new EditInfo(row.suggestItem), ischeck, row.editInfos, row.packageItem);
    }

}
