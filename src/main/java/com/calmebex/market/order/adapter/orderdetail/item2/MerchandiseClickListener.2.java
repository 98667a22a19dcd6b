package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.calmebex.market.common.bean.newbean.MerchandiseDetail;
import com.calmebex.market.order.adapter.orderdetail.item.MerchandiseItem2;
import com.calmebex.market.order.callback.OrderActionListener;

/**
 * Forwards a merchandise tap as the detail's sm_seq to the item's order action listener.
 */
class MerchandiseClickListener implements View.OnClickListener {
    final OrderDetailListAdapter adapter;
    final MerchandiseItem2 item;
    final MerchandiseDetail detail;

    MerchandiseClickListener(OrderDetailListAdapter adapter, MerchandiseItem2 item, MerchandiseDetail detail) {
        this.adapter = adapter;
        this.item = item;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, not when the row is bound. If none is set, the click
        // is ignored and sm_seq is not forwarded.
        OrderActionListener orderActionListener = item.getOrderActionListener();
        if (orderActionListener != null) {
            orderActionListener.onMerchandiseClick(detail.getSm_seq());
        }
    }
}
