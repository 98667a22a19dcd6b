/*
 * Click handler that opens one DS entry of a package through the holder's order-state listener;
 * owner, package and entry are fixed at construction, so one instance serves one row.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.order.adapter.orderlist.item.PackageItem;

class OgNoDsClickListener implements View.OnClickListener {
    final OrderPackageHolder owner;
    final PackageItem orderItem;
    final DsList dsItem;

    OgNoDsClickListener(OrderPackageHolder owner, PackageItem orderItem, DsList dsItem) {
        this.owner = owner;
        this.orderItem = orderItem;

        this.dsItem = dsItem;
    }

    @Override
    public void onClick(View view) {
        String orderId = orderItem.getOrderId();
        // Falls back to the plain order id when the order's og number is empty, so an empty og
        // number with order id "A1" sends "A1".
        String ogNo = (!StringHelper.getInstance().isEmpty(orderItem.getOrder().getOgNo())) ?
                orderItem.getOrder().getOgNo() : orderId;

        owner.getHolder().getOrderStateListener().openOrderDs(ogNo, dsItem.getDs_no());
    }


}
