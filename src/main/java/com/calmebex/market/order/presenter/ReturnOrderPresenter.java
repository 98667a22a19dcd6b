/*
 * Supplies the order-list request model and its result type: createModel builds a new
 * OrderListDataModel on each call, and ReturnOrderResult casts the data it holds to OrderList.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.common.bean.newbean.OrderList;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.OrderListDataModel;

/**
 * Loads a page of the order list (by tab state).
 */
public class ReturnOrderPresenter extends BasePresenter {

    public ReturnOrderPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new OrderListDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new ReturnOrderResult();
    }

    public static class ReturnOrderResult extends PresenterResult {
        /**
         * Casts getData(), so null passes through and data of any other type throws
         * ClassCastException.
         */
        public OrderList getOrderList() {
            return (OrderList) getData();
        }
    }
}
