/*
 * Uses the same CardListRequestModel type as the delete and select presenters but starts its own
 * instance in the LIST state. The result exposes the body as a VVIPCardDetailBean through two
 * getters.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.VVIPCardDetailBean;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.CardListRequestModel;

/**
 * Loads the member's VVIP cards.
 */
public class CardListPresenter extends BasePresenter {

    public CardListPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        CardListRequestModel model = new CardListRequestModel();
        model.setState(CardListRequestModel.State.LIST.ordinal());
        return model;
    }

    @Override
    protected PresenterResult createResult() {
        return new CardListResult();
    }

    public static class CardListResult extends PresenterResult {
        /**
         * Covariant override, so getData and getCardDetailBean return the same cast body; a body
         * of another type throws ClassCastException.
         */
        @Override
        public VVIPCardDetailBean getData() {
            return (VVIPCardDetailBean) super.getData();
        }

        public VVIPCardDetailBean getCardDetailBean() {
            return getData();
        }
    }
}
