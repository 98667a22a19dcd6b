/*
 * Handles the recharge button using the order's recharge info. When isRecharge is 1, it opens the
 * call-cost or data-cost screen of RechargeableCardActivity depending on the recharge type.
 * Otherwise it asks the order-detail handler to start a recharge for the order.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.app.Activity;
import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.activity.RechargeableCardActivity;
import com.calmebex.market.common.bean.newbean.OrderDetail;
import com.calmebex.market.common.bean.newbean.RechargeInfo;
import com.calmebex.market.order.adapter.orderdetail.item.UnsubscribeItem;

class RechargeClickListener implements View.OnClickListener {
    final OperationBarAdapter adapter;
    final UnsubscribeItem item;

    RechargeClickListener(OperationBarAdapter adapter, UnsubscribeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.getContext() instanceof Activity) {
            OrderDetail od = item.getOrderDetail();
            RechargeInfo rechargeInfo = od.getRechargeInfo();
            // Without recharge info the click does nothing.
            if (rechargeInfo != null) {
                // 有充值信息
                if (rechargeInfo.getIsRecharge() == 1) {
                    // The type string "1" opens the call-cost screen and "2" the data-cost screen,
                    // both with the stored phone. Any other type does nothing.
                    if ("1".equals(rechargeInfo.getRechargeType())) {
                        RechargeableCardActivity.launchCallCost((Activity) adapter.getContext(), rechargeInfo.getPhone());
                    }
                    if ("2".equals(rechargeInfo.getRechargeType())) {
                        RechargeableCardActivity.launchDataCost((Activity) adapter.getContext(), rechargeInfo.getPhone());
                    }
                } else {
                    if (!StringHelper.getInstance().isEmpty(od.getDsList())) {
                        od.getDsList().get(0).getOversea();
                    }
                    // Non-1 values of isRecharge all go to onRecharge with the order id and the
                    // fixed value 0.
                    adapter.getHolder().getHandler().onRecharge(od.getOrderId(), 0);
                }
            }
        }
    }
}
