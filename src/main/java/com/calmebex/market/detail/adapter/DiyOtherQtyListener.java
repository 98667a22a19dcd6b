/*
 * Watches the quantity control of a DIY add-on row. A change reaches the adapter's listener only
 * when the count differs from the item's stored buy quantity, so setting the stored number again
 * is not reported. Cap toasts are shown only for selected items.
 */
package com.calmebex.market.detail.adapter;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.view.NumControl;

class DiyOtherQtyListener implements NumControl.OnNumChangeListener {

    final DiyProductAdapter adapter;
    final MerchandiseItem item;

    DiyOtherQtyListener(DiyProductAdapter adapter, MerchandiseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onNumChanged(int currNum, Object model) {
        if (adapter.listener != null && ((MerchandiseItem) model).getProductDetail().getBuyQty() != currNum) {
            adapter.listener.onQtyChanged(currNum, (MerchandiseItem) model);
        }

    }

    @Override
    public void onMinReached(int minNum) {

    }

    @Override
    public void onMaxReached(int maxNum) {
        // The add-on cap is min(promotion max, stock). With stock 3 and max 5 the cap is 3, which
        // is >= 3, so the stock toast shows; with stock 9 and max 5 the cap is 5, which is below
        // 9, so the DIY-limit toast shows.
        if (item.isSelected()) {
            if (maxNum >= item.getProductDetail().getIt_saleqty()) {
                ToastUtils.showShortToastRes(R.string.mer_sale_max_limit_tip);
            } else {
                ToastUtils.showShortToastRes(R.string.mer_diy_add_sale_max_limit_tip);
            }
        }

    }
}
