/*
 * Runnable that passes the activity's payReturned value to its paymentMode through update when it
 * runs.
 */
package com.calmebex.market.order.activity;

class ResendOrderTask implements Runnable {
    final PaymentBaseActivity activity;

    ResendOrderTask(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.paymentMode.update(activity.payReturned);
    }
}
