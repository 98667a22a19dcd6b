/*
 * Pairs a fresh VerifyCodeDataModel with VerifyCodeResult, which reads the model's data as a
 * VVIPCheckAvailableVerificationCodeBean.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.VVIPCheckAvailableVerificationCodeBean;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.VerifyCodeDataModel;

/**
 * Checks whether the VVIP verification code may pay this order.
 */
public class VerifyCodePresenter extends BasePresenter {

    public VerifyCodePresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new VerifyCodeDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new VerifyCodeResult();
    }

    public static class VerifyCodeResult extends PresenterResult {
        /**
         * Both getters cast the same getData() value, so they always return the same object; data
         * of another type throws ClassCastException.
         */
        public VVIPCheckAvailableVerificationCodeBean getResponseBean() {
            return (VVIPCheckAvailableVerificationCodeBean) getData();
        }

        /**
         * An alias of getResponseBean for callers that use this name.
         */
        public VVIPCheckAvailableVerificationCodeBean getVerificationCodeBean() {
            return (VVIPCheckAvailableVerificationCodeBean) getData();
        }
    }
}
