/*
 * Edit-mode click handler on the checkbox itself. Android has already flipped the box, so it reads
 * the new state and passes it to showPackageEdit with the row's editInfos and package item.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.EditInfo;

class PackageCheckStateListener implements View.OnClickListener {
    final ShopcartItemRow row;
    final ShopcartItemRow.ItemViewHolder holder;

    PackageCheckStateListener(ShopcartItemRow row, ShopcartItemRow.ItemViewHolder holder) {
        this.row = row;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        boolean flag = holder.checkBox.isChecked();
        row.actionListener.showPackageEdit(new EditInfo(row.sourceItem), flag, row.editInfos, row.packageItem);
    }
}
