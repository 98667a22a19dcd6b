/*
 * Opens OrderDetailOfMealLookActivity for the contract info captured when the listener was built,
 * starting it from the order detail activity. Later changes to the activity's data do not change
 * which info is shown.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.common.bean.newbean.OrderDetailOfContractInfo;

class ContractInfoClickListener implements View.OnClickListener {
    
    private final OrderDetailActivity activity;
    private final OrderDetailOfContractInfo info;
    
    ContractInfoClickListener(OrderDetailActivity activity, OrderDetailOfContractInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        OrderDetailOfMealLookActivity.start(activity, info);
    }
}
