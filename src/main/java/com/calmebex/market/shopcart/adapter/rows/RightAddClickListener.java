/*
 * On a tap, passes the row's right item and index 2 × position + 1 to onMerchandiseUnchecked; for
 * example, row 3 gives 7.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class RightAddClickListener implements View.OnClickListener {
    final RecMerchandiseRow row;

    RightAddClickListener(RecMerchandiseRow dingType) {
        this.row = dingType;
    }


    @Override
    public void onClick(View v) {
        row.listener.onMerchandiseUnchecked(row.rightItem, (row.position + 1) * 2 - 1);
    }
}
