/*
 * Click handler for package edit selection. It wraps the merchandise in a new EditInfo and passes
 * it, the checkbox's current state, and the adapter's editInfos and packageItem to
 * showPackageEdit.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;

class ItemCheckListener implements View.OnClickListener {

    final ShopcartMerchandiseRow adapter;
    final ShopcartMerchandiseRow.MerchandiseViewHolder holder;
    final ShopcartMerchandiseMain merchandise;

    ItemCheckListener(ShopcartMerchandiseRow adapter, ShopcartMerchandiseRow.MerchandiseViewHolder holder, ShopcartMerchandiseMain merchandise) {
        this.adapter = adapter;
        this.holder = holder;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View view) {
        boolean holderIsChecked = holder.checkBox.isChecked();
        // adapter.actionListener is not checked here, so it must be set before this listener can
        // fire.
        adapter.actionListener.showPackageEdit(new EditInfo(merchandise), holderIsChecked, adapter.editInfos, adapter.packageItem);
    }
}
