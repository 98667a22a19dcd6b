/*
 * Click handler for a camp checkbox. It reads the checkbox's current state, then reports the rows
 * that adapter.buildItemRows derives from adapter.item with that state through updateSelectedRows.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class CampCheckListener implements View.OnClickListener {

    final ShopcartMerchandiseRow adapter;
    final ShopcartMerchandiseRow.MerchandiseViewHolder holder;

    CampCheckListener(ShopcartMerchandiseRow adapter, ShopcartMerchandiseRow.MerchandiseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        boolean holderIsChecked = holder.checkBox.isChecked();
        adapter.actionListener.updateSelectedRows(adapter.buildItemRows(adapter.item, holderIsChecked));
    }
}
