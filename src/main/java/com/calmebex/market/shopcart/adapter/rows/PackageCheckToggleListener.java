/*
 * Edit-mode click handler on the check area around the checkbox. That click does not reach the
 * box, so it flips the box first, then reports the new state, editInfos and package item to
 * showPackageEdit.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.EditInfo;

class PackageCheckToggleListener implements View.OnClickListener {
    final ShopcartItemRow row;
    final ShopcartItemRow.ItemViewHolder holder;

    PackageCheckToggleListener(ShopcartItemRow row, ShopcartItemRow.ItemViewHolder holder) {
        this.row = row;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        boolean flag = holder.checkBox.isChecked();
        row.actionListener.showPackageEdit(new EditInfo(row.sourceItem), flag, row.editInfos, row.packageItem);
    }
}
