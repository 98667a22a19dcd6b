/*
 * Same submit-time payment screen, except that choosing a payment only refreshes the pay button,
 * with no superclass call.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.SubmitOrderPayment;

public class PayListForSubmitPayActivity extends PayListForSubmitChooseActivity {


    @Override
    protected void finishWithPayment(SubmitOrderPayment orderPayment, Consignee consignee) {
        refreshPayButton();
    }
}
