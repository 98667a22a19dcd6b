/*
 * Task that starts a payment. It closes the loading dialog, then calls startPayment with the
 * captured payment's pay code and the activity's order id, which is read when the task runs.
 */
package com.calmebex.market.order.activity;

import com.wellavia.datamodel.valuebean.bean.Payment;
import com.calmebex.market.common.request.ExecutableTask;
import com.calmebex.market.utils.progress.LoadingDialog;

class PaymentExecuteCallback implements ExecutableTask {
    
    private final OrderDetailActivity activity;
    private final Payment payment;
    
    PaymentExecuteCallback(OrderDetailActivity activity, Payment payment) {
        this.activity = activity;
        this.payment = payment;
    }

    @Override
    public void execute() {
        LoadingDialog.dismiss();
        activity.startPayment(payment.getPay_code(), activity.orderId);
    }
}
