/*
 * Watches the quantity control of the main, first DIY row. A change is not sent to the item
 * listener. Instead, message 17 carrying the promotion and the new count goes to the adapter's
 * handler. Hitting the cap shows a toast only when the cap is at or above the item's stock.
 */
package com.calmebex.market.detail.adapter;

import android.os.Message;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.view.NumControl;

class DiyFirstQtyListener implements NumControl.OnNumChangeListener {

    final DiyProductAdapter adapter;
    final MerchandiseItem item;
    DiyFirstQtyListener(DiyProductAdapter adapter,MerchandiseItem item){
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onNumChanged(int currNum, Object model) {
        Message message = adapter.mHandler.obtainMessage(17);
        message.obj = adapter.promotionDetail;
        message.arg1 = currNum;
        adapter.mHandler.sendMessage(message);
    }

    @Override
    public void onMinReached(int minNum) {

    }

    @Override
    public void onMaxReached(int maxNum) {
        // The main row's cap is set from stock, e.g. stock 5 gives cap 5, and 5 >= 5 shows the
        // sale-limit toast.
        if (maxNum >= item.getProductDetail().getIt_saleqty()) {
            ToastUtils.showShortToastRes(R.string.mer_sale_max_limit_tip);
        }
    }
}
