/*
 * Pairs an AddressListDataModel with a result type for the address book. BasePresenter runs the
 * load and fills an AddressLoadResult, whose getter casts the model's body to
 * ConsigneeAddressInfo.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.ConsigneeAddressInfo;
import com.calmebex.market.order.model.AddressListDataModel;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Loads the address book (the consignee list).
 */
public class AddressLoadPresenter extends BasePresenter {

    public AddressLoadPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new AddressListDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new AddressLoadResult();
    }

    public static class AddressLoadResult extends PresenterResult {
        public ConsigneeAddressInfo getAddressInfo() {
            // Casts without checking: a null body returns null, and a body of any other type
            // throws ClassCastException.
            return (ConsigneeAddressInfo) getData();
        }
    }
}
