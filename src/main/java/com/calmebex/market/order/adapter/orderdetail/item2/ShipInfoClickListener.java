/*
 * On a click, asks the item's handler to show shipping information for one package, passing its
 * package number, the order id and its sub-order ids; the item's handler and DsList must not be
 * null at that moment.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.calmebex.market.order.adapter.orderdetail.item.PackageStateItem;

class ShipInfoClickListener implements View.OnClickListener {
    final PackageStateAdapter adapter;
    final PackageStateItem item;

    ShipInfoClickListener(PackageStateAdapter adapter, PackageStateItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.getHandler().showShipInfo(item.getDsList().getDs_no(), item.getOrderId(), item.getDsList().getSubOrdersId());
    }
}
