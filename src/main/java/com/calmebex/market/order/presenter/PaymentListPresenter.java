/*
 * Drives a PaymentListDataModel and reads its answer as a SubmitOrderPaymentBean listing the pay
 * modes offered for the order.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.SubmitOrderPaymentBean;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.PaymentListDataModel;

/**
 * Loads the pay modes the server offers for the order.
 */
public class PaymentListPresenter extends BasePresenter {

    public PaymentListPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new PaymentListDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new PaymentListResult();
    }

    public static class PaymentListResult extends PresenterResult {
        public SubmitOrderPaymentBean getPaymentBean() {
            // Casts without checking: a null body yields null, and another type throws
            // ClassCastException.
            return (SubmitOrderPaymentBean) getData();
        }
    }
}
