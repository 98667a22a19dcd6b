/*
 * Builds a RequestModel in its CARD state on first use, so LOAD_DATA fetches the card for the
 * submit page. CardResult casts the answer to VVIPCardDetailBean.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.VVIPCardDetailBean;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.RequestModel;

/**
 * Loads the VVIP card of the submit page.
 */
public class CardPresenter extends BasePresenter {

    public CardPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        RequestModel model = new RequestModel();
        // Set by ordinal, so reordering the constants of RequestModel.State would change the
        // request that is sent.
        model.setState(RequestModel.State.CARD.ordinal());
        return model;
    }

    @Override
    protected PresenterResult createResult() {
        return new CardResult();
    }

    public static class CardResult extends PresenterResult {
        public VVIPCardDetailBean getCardDetailBean() {
            return (VVIPCardDetailBean) getData();
        }
    }
}
