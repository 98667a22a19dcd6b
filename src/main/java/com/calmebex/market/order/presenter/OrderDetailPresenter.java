/*
 * Drives an OrderDetailModel; any parameters reach it through SET_REQUEST_DATA before LOAD_DATA.
 * OrderDetailResult reads the answer as an OrderDetailResponse.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.common.bean.newbean.OrderDetailResponse;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.OrderDetailModel;

/**
 * Loads one order's detail.
 */
public class OrderDetailPresenter extends BasePresenter {

    public OrderDetailPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new OrderDetailModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new OrderDetailResult();
    }

    public static class OrderDetailResult extends PresenterResult {
        public OrderDetailResponse getOrderDetailResponse() {
            // A null body yields null; a body of another type throws ClassCastException.
            return (OrderDetailResponse) getData();
        }
    }
}
