package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

/**
 * Frame点击事件.
 */
class FrameToggleEditListener implements View.OnClickListener {

    final ShopcartSetRow row;
    final ShopcartSetRow.SetItemHolder holder;
    final ShopcartMerchandiseMain merchandise;

    FrameToggleEditListener(ShopcartSetRow row, ShopcartSetRow.SetItemHolder holder,
                                   ShopcartMerchandiseMain merchandise) {
        this.row = row;
        this.holder = holder;
        this.merchandise = merchandise;
    }

    /**
     * A click on the frame flips the box by hand, then passes the new state, the shared
     * editInfos list and the package to the callback.
     */
    @Override public void onClick(View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        boolean isChecked = holder.checkBox.isChecked();
        row.callback.showPackageEdit(new EditInfo(merchandise), isChecked, row.editInfos, row.packageItem);
    }
}
