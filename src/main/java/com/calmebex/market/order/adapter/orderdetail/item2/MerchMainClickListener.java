/*
 * Forwards a tap on a merchandise row to the order action listener of that row's entry, passing
 * the main record's sm_seq. The listener is read from the entry at click time rather than at
 * construction. A new instance of this class is created on each bind of the row.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.order.adapter.orderdetail.item.MerchMainItem;
import com.calmebex.market.order.callback.OrderActionListener;

/**
 * @描述 订单详情——订单商品信息点击事件
 */
class MerchMainClickListener implements View.OnClickListener {

    private final MerchMainInfoAdapter adapter;
    final MerchMainItem entry;
    final MerchandiseMain main;

    MerchMainClickListener(MerchMainInfoAdapter adapter, MerchMainItem entry, MerchandiseMain main) {
        this.adapter = adapter;
        this.entry = entry;
        this.main = main;
    }

    /**
     * Clicks are ignored when the entry has no action listener. Otherwise the listener receives
     * main's sm_seq.
     */
    @Override
    public void onClick(View v) {
        OrderActionListener listener = entry.getHandler();
        String smSeq = "";

        if (listener != null) {
            smSeq = main.getSm_seq();
            listener.onMerchClick(smSeq);
        }
    }
}
