/*
 * Pairs a new OrderListSearchDataModel with SearchOrderResult, so search results arrive as an
 * OrderList, the same type the tab list uses.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.common.bean.newbean.OrderList;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.OrderListSearchDataModel;

/**
 * Loads a page of the order search.
 */
public class SearchOrderPresenter extends BasePresenter {

    public SearchOrderPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new OrderListSearchDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new SearchOrderResult();
    }

    public static class SearchOrderResult extends PresenterResult {
        /**
         * The cast throws ClassCastException if the model's data is not an OrderList; null is
         * returned as null.
         */
        public OrderList getOrderList() {
            return (OrderList) getData();
        }
    }
}
