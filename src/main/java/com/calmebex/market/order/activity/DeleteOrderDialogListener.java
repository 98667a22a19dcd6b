/*
 * Confirm handler for deleting an order. If any goods line in the captured detail has a returned
 * quantity above zero, it shows a toast and stops. Otherwise it calls requestLogistics with the
 * order sequence.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.OrderDetail;
import com.calmebex.market.utils.ToastUtils;

import java.util.List;

class DeleteOrderDialogListener extends MaterialDialog.ButtonCallback {
    
    private final OrderDetailActivity activity;
    private final OrderDetail detail;
    
    DeleteOrderDialogListener(OrderDetailActivity activity, OrderDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // 判断订单中的商品是否有退过款的
        List<DsList> dsLists = detail.getDsList();
        // Example: lines with returned quantities 0 and then 2 stop at the second line. An empty
        // list goes straight to the request.
        for (DsList ds : dsLists) {
            if (ds.getDs_r_in_qty() > 0) {
                // 包含已退款商品
                ToastUtils.showShortToastRes(R.string.my_order_delete_return_failed);
                return;
            }
        }
        activity.requestLogistics(detail.getOg_seq());
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
