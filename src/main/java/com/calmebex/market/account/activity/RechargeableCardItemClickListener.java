package com.calmebex.market.account.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.order.adapter.OrderPaymentAdapter;
import com.calmebex.market.order.bean.SubmitOrderPayment;

/**
 * Picks the tapped payment method; header rows carry none and are ignored.
 */
class RechargeableCardItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeableCardActivity activity;

    RechargeableCardItemClickListener(RechargeableCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = activity.payListAdapter.getItem(position);
        SubmitOrderPayment payment = item instanceof OrderPaymentAdapter.PaymentItem
                ? ((OrderPaymentAdapter.PaymentItem) item).getPayment() : null;
        if (payment != null) {
            activity.payListAdapter.setSelected(position);
            activity.selectedPayment = payment;
        }
    }
}
