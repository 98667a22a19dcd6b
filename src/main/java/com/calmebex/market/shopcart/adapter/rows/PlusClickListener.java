/*
 * Raises a set item's count by one when the plus button is clicked, as long as the new count stays
 * within the merchandise's caps. An accepted count is written into the control's edit field and
 * reported with the row id through showItemWarning. A refused count shows the max-count message
 * instead.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

/**
 * 加号按钮点击事件.
 */
class PlusClickListener implements View.OnClickListener {

    final ShopcartSetRow row;
    final ShopcartMerchandiseMain merchandise;
    final ShopcartSetRow.SetItemHolder holder;

    PlusClickListener(ShopcartSetRow row, ShopcartMerchandiseMain merchandise,
                      ShopcartSetRow.SetItemHolder holder) {
        this.row = row;
        this.merchandise = merchandise;
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        // limit_qty 0 means max_select alone caps the count. With a limit, max_select caps
        // when it is below limit_qty, and limit_qty caps otherwise. For example, max 3 and limit 5
        // makes the fourth unit show the max message, and so does max 5 and limit 3. Nothing
        // happens when callback is null.
        int maxSelect = merchandise.getMax_select();
        int limitQty = merchandise.getLimit_qty();
        if (row.callback != null) {
            // The candidate count is what the control shows plus one, so 2 becomes 3 no matter
            // what merchandise qty holds.
            int selectCount = holder.numControl.getNum() + 1;
            // Together these branches cap the count at the smaller of max_select and limit_qty.
            // When the two are equal, control falls to the limit_qty branch, which gives the same
            // cap.
            if (limitQty != 0) {
                if (maxSelect < limitQty) {
                    if (selectCount <= maxSelect) {
                        holder.numEdit.setText(selectCount + "");
                        row.callback.showItemWarning(selectCount, merchandise.getRowid());
                    } else {
                        row.showMessage(row.getContext(),
                                row.getContext().getResources()
                                        .getString(R.string.merchandise_max_count));
                    }
                } else if (selectCount <= limitQty) {
                    holder.numEdit.setText(selectCount + "");
                    row.callback.showItemWarning(selectCount, merchandise.getRowid());
                } else {
                    row.showMessage(row.getContext(),
                            row.getContext().getResources()
                                    .getString(R.string.merchandise_max_count));
                }
            } else {
                // With no limit, a max_select of 0 refuses any candidate count of 1 or more.
                if (selectCount <= maxSelect) {
                    holder.numEdit.setText(selectCount + "");
                    row.callback.showItemWarning(selectCount, merchandise.getRowid());
                } else {
                    row.showMessage(row.getContext(),
                            row.getContext().getResources()
                                    .getString(R.string.merchandise_max_count));
                }
            }
        }
    }
}
