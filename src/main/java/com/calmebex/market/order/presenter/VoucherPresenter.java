/*
 * Pairs a fresh VoucherDataModel with VoucherListResult, which hands the model's data back as a
 * VoucherListResponse.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.VoucherListResponse;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.model.VoucherDataModel;

/**
 * Loads the member's vouchers.
 */
public class VoucherPresenter extends BasePresenter {

    public VoucherPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new VoucherDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new VoucherListResult();
    }

    public static class VoucherListResult extends PresenterResult {
        /**
         * A plain cast: null stays null, and data of any other type throws ClassCastException.
         */
        public VoucherListResponse getVoucherListResponse() {
            return (VoucherListResponse) getData();
        }
    }
}
