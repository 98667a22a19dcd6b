/*
 * On a tap, hands the row's collocation to showExtendedWarrantyDialog, and does nothing when the
 * row has no callback.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

/**
 * 组合信息 - 点击删除
 */
class RowActionClickListener implements View.OnClickListener {
    final CollocationRow item;

    RowActionClickListener(CollocationRow item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.listener != null) {
            item.listener.showExtendedWarrantyDialog(item.collocation);
        }
    }

}
