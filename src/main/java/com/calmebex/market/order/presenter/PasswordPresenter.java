/*
 * Builds a RequestModel in its PASSWORD state on first use, so LOAD_DATA sends the card password
 * check. The answer is read back as a VVIPCardDetailBean.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.VVIPCardDetailBean;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.RequestModel;

/**
 * Checks a VVIP card password.
 */
public class PasswordPresenter extends BasePresenter {

    public PasswordPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        RequestModel model = new RequestModel();
        // Applied once, when getModel first creates the model; SET_MODEL_STATE can change it
        // later.
        model.setState(RequestModel.State.PASSWORD.ordinal());
        return model;
    }

    @Override
    protected PresenterResult createResult() {
        return new PasswordResult();
    }

    public static class PasswordResult extends PresenterResult {
        public VVIPCardDetailBean getCardDetailBean() {
            return (VVIPCardDetailBean) getData();
        }
    }
}
