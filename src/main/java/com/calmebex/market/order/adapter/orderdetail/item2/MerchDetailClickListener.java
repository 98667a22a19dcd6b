/*
 * Click handler for a MerchDetailAdapter row that fetches the item's OrderActionListener at click
 * time and passes the bound detail's sm_seq to onMerchClick, doing nothing when no listener is
 * set.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.calmebex.market.order.adapter.orderdetail.item.MerchandiseItem;
import com.calmebex.market.order.callback.OrderActionListener;

/**
 * @描述 订单详情——订单商品详情点击事件
 */
class MerchDetailClickListener implements View.OnClickListener {

    final MerchDetailAdapter adapter;
    final MerchandiseItem holder;
    final MerchandiseDetail detail;

    MerchDetailClickListener(MerchDetailAdapter adapter, MerchandiseItem holder, MerchandiseDetail detail) {
        this.adapter = adapter;
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {

        // Read on each click, so a listener set after binding still receives the tap.
        OrderActionListener listener = holder.getHandler();
        String smSeq = "";

        if (listener != null) {
            smSeq = detail.getSm_seq();
            listener.onMerchClick(smSeq);
        }
    }
}
