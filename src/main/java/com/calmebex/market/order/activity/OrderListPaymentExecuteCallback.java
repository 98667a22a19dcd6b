/*
 * An ExecutableTask bound to one order. Executing it hands the payment's pay code and that order's
 * number to the order list's startPayment.
 */
package com.calmebex.market.order.activity;

import com.wellavia.datamodel.valuebean.bean.Payment;
import com.calmebex.market.common.request.ExecutableTask;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * Dismisses the loading dialog and starts the payment of the order.
 */
class OrderListPaymentExecuteCallback implements ExecutableTask {

    final OrderListActivity activity;
    /**
     * The payment object itself is held, and its pay code is read only when execute runs.
     */
    final Payment payment;
    final String orderSn;

    OrderListPaymentExecuteCallback(OrderListActivity activity, Payment payment, String orderSn) {
        this.activity = activity;
        this.payment = payment;
        this.orderSn = orderSn;
    }

    @Override
    public void execute() {
        // Dismiss the progress dialog first so it does not stay over the payment flow. The pay
        // code and orderSn are fixed when this is constructed.
        LoadingDialog.dismiss();
        activity.startPayment(payment.getPay_code(), orderSn);
    }
}
