package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.calmebex.market.order.adapter.orderdetail.item.MerchandiseItem;
import com.calmebex.market.order.callback.OrderActionListener;

/**
 * @描述 订单详情——订单商品点击事件
 */
class MerchandiseClickListener implements View.OnClickListener {

    final OrderDetailListAdapter adapter;
    final MerchandiseItem holder;
    final MerchandiseDetail detail;

    MerchandiseClickListener(OrderDetailListAdapter adapter, MerchandiseItem holder, MerchandiseDetail detail) {
        this.adapter = adapter;
        this.holder = holder;
        this.detail = detail;
    }

    /**
     * The listener is read at click time, not when the row is bound. Clicks are ignored without an
     * action listener. Otherwise the detail's sm_seq is passed to onMerchClick.
     */
    @Override
    public void onClick(View v) {

        OrderActionListener listener = holder.getHandler();
        String smSeq = "";

        if (listener != null) {
            smSeq = detail.getSm_seq();
            listener.onMerchClick(smSeq);
        }
    }
}
