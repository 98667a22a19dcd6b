/*
 * Click handler for a MerchMoreAdapter row: on each tap it fetches the item's OrderActionListener
 * and, if one is set, passes the captured detail's sm_seq to onMerchClick.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.calmebex.market.order.adapter.orderdetail.item.MerchMoreItem;
import com.calmebex.market.order.callback.OrderActionListener;

/**
 * @描述 订单详情——订单商品信息点击事件
 */
class MerchMoreClickListener implements View.OnClickListener {

    private final MerchMoreAdapter adapter;
    final MerchMoreItem entry;
    final MerchandiseDetail detail;

    MerchMoreClickListener(MerchMoreAdapter adapter, MerchMoreItem entry, MerchandiseDetail detail) {
        this.adapter = adapter;
        this.entry = entry;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Looked up per click, so a listener attached after binding still gets the tap.
        OrderActionListener listener = entry.getHandler();
        String smSeq = "";

        if (listener != null) {
            smSeq = detail.getSm_seq();
            listener.onMerchClick(smSeq);
        }
    }
}
