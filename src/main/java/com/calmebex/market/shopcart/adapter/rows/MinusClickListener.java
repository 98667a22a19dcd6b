/*
 * Lowers a set item's count by one when the minus button is clicked, writes the new value into the
 * number control's edit field and reports it with the merchandise row id.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

/**
 * 减号按钮点击事件.
 */
class MinusClickListener implements View.OnClickListener {

    final ShopcartSetRow row;
    final ShopcartSetRow.SetItemHolder holder;
    final ShopcartMerchandiseMain merchandise;

    MinusClickListener(ShopcartSetRow row, ShopcartSetRow.SetItemHolder holder,
                              ShopcartMerchandiseMain merchandise) {
        this.row = row;
        this.holder = holder;
        this.merchandise = merchandise;
    }

    @Override public void onClick(View v) {
        // The count comes from what the control shows, not from merchandise qty: 3 gives 2 and is
        // applied, while 1 gives 0 and the click does nothing.
        int minSelect = holder.numControl.getNum() - 1;
        //减一后数量仍大于0才更新
        if (minSelect > 0) {
            holder.numEdit.setText(minSelect + "");
            // Without a callback the edit text still changes; only the report is skipped.
            if (row.callback != null) {
                row.callback.showItemError(minSelect, merchandise.getRowid());
            }
        }
    }
}
