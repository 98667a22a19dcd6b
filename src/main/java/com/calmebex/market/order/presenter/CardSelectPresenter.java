/*
 * Starts a CardListRequestModel in its SELECT state and reads the answer as a VVIPCardDetailBean.
 * CardSelectResult adds a lookup of the card the server flagged as selected.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.VVIPCardDetailBean;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.CardListRequestModel;

/**
 * Selects a VVIP card for the order.
 */
public class CardSelectPresenter extends BasePresenter {

    public CardSelectPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        // A separate instance from the list and delete presenters' models, so a state set here
        // does not affect them.
        CardListRequestModel model = new CardListRequestModel();
        model.setState(CardListRequestModel.State.SELECT.ordinal());
        return model;
    }

    @Override
    protected PresenterResult createResult() {
        return new CardSelectResult();
    }

    public static class CardSelectResult extends PresenterResult {
        public VVIPCardDetailBean getCardDetailBean() {
            return (VVIPCardDetailBean) getData();
        }

        /** The card the server marked as chosen, or null. */
        public VVIPCardDetailBean.VVIPCardDetail getResultCard() {
            // Scans the cards in list order and returns the first one flagged, so if two are
            // flagged the earlier wins. A null bean, a null or empty list, or no flagged card all
            // give null.
            VVIPCardDetailBean bean = getCardDetailBean();
            if (bean == null || bean.getMyCards() == null) {
                return null;
            }
            for (VVIPCardDetailBean.VVIPCardDetail card : bean.getMyCards()) {
                if (card.isSelected()) {
                    return card;
                }
            }
            return null;
        }
    }
}
