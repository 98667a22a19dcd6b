/*
 * Pairs a fresh SubmitOrderDataModel with ModelResult, whose getter hands the model's data back as
 * SubmitOrderResponseInfo.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.SubmitOrderDataModel;

/**
 * Loads (initialises or re-queries) the submit page's order data.
 */
public class SubmitModelPresenter extends BasePresenter {

    public SubmitModelPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new SubmitOrderDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new ModelResult();
    }

    public static class ModelResult extends PresenterResult {
        /**
         * Only a cast of getData(): null stays null and any other type throws ClassCastException,
         * so the model and this getter must agree on SubmitOrderResponseInfo.
         */
        public SubmitOrderResponseInfo getResponseInfo() {
            return (SubmitOrderResponseInfo) getData();
        }
    }
}
