/*
 * Drives a CardListRequestModel that is put into its DELETE state when first built, so a load
 * sends the delete request unless the view changes the state. The answer is read as a
 * VVIPCardDetailBean.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.VVIPCardDetailBean;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.CardListRequestModel;

/**
 * Deletes VVIP cards.
 */
public class CardDeletePresenter extends BasePresenter {

    public CardDeletePresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        CardListRequestModel model = new CardListRequestModel();
        // Set before the model is returned, so the state holds for the first load; a later
        // SET_MODEL_STATE overrides it.
        model.setState(CardListRequestModel.State.DELETE.ordinal());
        return model;
    }

    @Override
    protected PresenterResult createResult() {
        return new CardDeleteResult();
    }

    public static class CardDeleteResult extends PresenterResult {
        public VVIPCardDetailBean getCardDetailBean() {
            return (VVIPCardDetailBean) getData();
        }
    }
}
