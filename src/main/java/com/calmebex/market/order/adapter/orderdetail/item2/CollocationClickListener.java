/*
 * Click handler for a collocation product row; it forwards the row's detail sequence to the item's
 * OrderActionListener.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.calmebex.market.order.adapter.orderdetail.item.MerchandiseItem;
import com.calmebex.market.order.callback.OrderActionListener;

class CollocationClickListener implements View.OnClickListener {
    final CollocationAdapter adapter;
    final MerchandiseDetail detail;
    final MerchandiseItem item;

    CollocationClickListener(CollocationAdapter adapter, MerchandiseItem item, MerchandiseDetail detail) {
        this.adapter = adapter;
        this.item = item;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // The handler is read when the click happens. If none is set, the click is ignored.
        OrderActionListener handler = item.getHandler();
        if (handler != null) {
            handler.onSeqSelected(detail.getSm_seq());
        }
    }
}
