/*
 * Click handler that flips the holder's checkbox itself, then reports the rows built from
 * adapter.item with the new state through updateSelectedRows.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class CampCheckToggleListener implements View.OnClickListener {

    final ShopcartMerchandiseRow adapter;
    final ShopcartMerchandiseRow.MerchandiseViewHolder holder;

    CampCheckToggleListener(ShopcartMerchandiseRow adapter, ShopcartMerchandiseRow.MerchandiseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Flipping before the read means the value passed on is the state after this click.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        boolean holderIsChecked = holder.checkBox.isChecked();
        adapter.actionListener.updateSelectedRows(adapter.buildItemRows(adapter.item, holderIsChecked));
    }
}
