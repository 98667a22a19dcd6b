/*
 * Pairs a RequestModel set to the VERIFICATION state with VerificationResult, which reads the
 * answer as a VVIPCardDetailBean.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.VVIPCardDetailBean;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.RequestModel;

/**
 * Checks a VVIP verification code.
 */
public class VerificationPresenter extends BasePresenter {

    public VerificationPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        RequestModel model = new RequestModel();
        // The state is stored as the enum's ordinal, so reordering RequestModel.State changes the
        // number this model is given.
        model.setState(RequestModel.State.VERIFICATION.ordinal());
        return model;
    }

    @Override
    protected PresenterResult createResult() {
        return new VerificationResult();
    }

    public static class VerificationResult extends PresenterResult {
        public VVIPCardDetailBean getCardDetailBean() {
            return (VVIPCardDetailBean) getData();
        }
    }
}
