/*
 * Click handler that can be shared by tag views: the DS number is read from the clicked view's tag
 * at click time, while the order id is fixed at construction.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

import com.calmebex.market.common.adapter.ImageGridAdapter;
import com.calmebex.market.order.adapter.orderlist.item.PackageItem;

class TagDsClickListener implements View.OnClickListener {
    final OrderPackageHolder owner;
    final PackageItem orderItem;

    TagDsClickListener(OrderPackageHolder owner, PackageItem orderItem) {
        this.owner = owner;
        this.orderItem = orderItem;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must be an ImageGridAdapter.DsTag, or this cast fails.
        ImageGridAdapter.DsTag tagItem = (ImageGridAdapter.DsTag) view.getTag();

        String orderId = orderItem.getOrderId();

        owner.getHolder().getOrderStateListener().openOrderDs(orderId, tagItem.ds_no);
    }


}
