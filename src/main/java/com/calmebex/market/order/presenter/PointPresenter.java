/*
 * Builds a RequestModel in its POINT state. The model type is shared with the card and password
 * presenters, but each presenter holds its own instance. The answer is read as a
 * VVIPCardDetailBean.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.VVIPCardDetailBean;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.RequestModel;

/**
 * Applies VVIP points to the order.
 */
public class PointPresenter extends BasePresenter {

    public PointPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        RequestModel model = new RequestModel();
        // Set once, when the model is first built; the same RequestModel instance then serves
        // every later load of this presenter.
        model.setState(RequestModel.State.POINT.ordinal());
        return model;
    }

    @Override
    protected PresenterResult createResult() {
        return new PointResult();
    }

    public static class PointResult extends PresenterResult {
        public VVIPCardDetailBean getCardDetailBean() {
            return (VVIPCardDetailBean) getData();
        }
    }
}
