/*
 * Package edit click handler that first flips the holder's checkbox. It then sends a new EditInfo
 * for the merchandise, the resulting state, and the adapter's editInfos and packageItem to
 * showPackageEdit.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

class ItemCheckToggleListener implements View.OnClickListener {

    final ShopcartMerchandiseRow adapter;
    final ShopcartMerchandiseRow.MerchandiseViewHolder holder;
    final ShopcartMerchandiseMain merchandise;

    ItemCheckToggleListener(ShopcartMerchandiseRow adapter, ShopcartMerchandiseRow.MerchandiseViewHolder holder, ShopcartMerchandiseMain merchandise) {
        this.adapter = adapter;
        this.holder = holder;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        // Read after the flip, so showPackageEdit sees the state this click produced.
        boolean holderIsChecked = holder.checkBox.isChecked();
        adapter.actionListener.showPackageEdit(new EditInfo(merchandise), holderIsChecked, adapter.editInfos, adapter.packageItem);
    }
}
