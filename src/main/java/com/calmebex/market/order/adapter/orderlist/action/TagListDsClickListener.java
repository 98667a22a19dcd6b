/*
 * Click handler that opens DS details for a package from the first tag of a list given at
 * construction, keyed by the order's og number or, when that is empty, the order id.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.common.adapter.ImageGridAdapter;
import com.calmebex.market.order.adapter.orderlist.item.PackageItem;

import java.util.List;

class TagListDsClickListener implements View.OnClickListener {
    final OrderPackageHolder owner;
    final PackageItem orderItem;

    final List tagList;

    TagListDsClickListener(OrderPackageHolder owner, PackageItem orderItem, List tagList) {
        this.owner = owner;
        this.orderItem = orderItem;

        this.tagList = tagList;
    }

    @Override
    public void onClick(View view) {
        String orderId = orderItem.getOrderId();
        String ogNo = (!StringHelper.getInstance().isEmpty(orderItem.getOrder().getOgNo())) ?
                orderItem.getOrder().getOgNo() : orderId;


        // The list must hold at least one element, since get(0) throws on an empty list; a null
        // first element sends -1 as the ds number.
        ImageGridAdapter.DsTag item = (ImageGridAdapter.DsTag) tagList.get(0);
        if (item == null)
            owner.getHolder().getOrderStateListener().openOrderDs(ogNo, -1);
        else
            owner.getHolder().getOrderStateListener().openOrderDs(ogNo, item.ds_no);
    }


}
