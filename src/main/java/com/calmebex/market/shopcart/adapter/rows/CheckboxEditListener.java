/*
 * Handles a tap on a set row's check box in edit mode: it reads the state the box took from the
 * tap and passes a new EditInfo for the merchandise, that state, the row's shared editInfos list
 * and its packageItem to the row's callback.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

/**
 * 复选框点击事件.
 */
class CheckboxEditListener implements View.OnClickListener {

    final ShopcartSetRow row;
    final ShopcartSetRow.SetItemHolder holder;
    final ShopcartMerchandiseMain merchandise;

    CheckboxEditListener(ShopcartSetRow row, ShopcartSetRow.SetItemHolder holder,
                ShopcartMerchandiseMain merchandise) {
        this.row = row;
        this.holder = holder;
        this.merchandise = merchandise;
    }

    @Override public void onClick(View v) {
        boolean isChecked = holder.checkBox.isChecked();
        row.callback.showPackageEdit(new EditInfo(merchandise), isChecked, row.editInfos, row.packageItem);
    }
}
