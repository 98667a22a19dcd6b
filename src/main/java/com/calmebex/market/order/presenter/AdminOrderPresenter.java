/*
 * Drives an AdminOrderDataModel whose state, set by the view before LOAD_DATA, chooses between
 * creating an order and changing its pay code. Either answer is read as OrderAdminInfo.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.OrderAdminInfo;
import com.calmebex.market.order.model.AdminOrderDataModel;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Creates an order, or changes its pay code, by the model state.
 */
public class AdminOrderPresenter extends BasePresenter {

    public AdminOrderPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new AdminOrderDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new CreateOrderResult();
    }

    public static class CreateOrderResult extends PresenterResult {
        public OrderAdminInfo getOrderAdminInfo() {
            // Casts without checking: a null body yields null, and another type throws
            // ClassCastException.
            return (OrderAdminInfo) getData();
        }
    }
}
