/*
 * On a tap, passes the row's left item and index 2 × position to onMerchandiseChecked; for
 * example, row 3 gives 6.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class LeftItemClickListener implements View.OnClickListener {
    final RecMerchandiseRow row;

    LeftItemClickListener(RecMerchandiseRow dingType) {
        this.row = dingType;
    }


    @Override
    public void onClick(View v) {
        row.listener.onMerchandiseChecked(row.leftItem, (row.position + 1) * 2 - 1 - 1);
    }
}
