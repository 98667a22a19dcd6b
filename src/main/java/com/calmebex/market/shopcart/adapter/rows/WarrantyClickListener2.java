package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

class WarrantyClickListener2 implements View.OnClickListener {
    final ShopcartMerchandiseMain main;
    final ShopcartMerchandiseRow row;

    WarrantyClickListener2(ShopcartMerchandiseRow row, ShopcartMerchandiseMain main) {
        this.row = row;
        this.main = main;
    }

    @Override
    public void onClick(View v) {

        if (row.actionListener != null)
            row.actionListener.removeMerchandise(main);
    }
}
