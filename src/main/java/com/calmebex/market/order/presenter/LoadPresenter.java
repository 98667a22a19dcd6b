/*
 * Same as AddressLoadPresenter, but for the manage page. An AddressListDataModel loads the address
 * book, and LoadResult reads the body as ConsigneeAddressInfo.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.ConsigneeAddressInfo;
import com.calmebex.market.order.model.AddressListDataModel;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Loads the address book for the manage page.
 */
public class LoadPresenter extends BasePresenter {

    public LoadPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new AddressListDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new LoadResult();
    }

    public static class LoadResult extends PresenterResult {
        public ConsigneeAddressInfo getAddressInfo() {
            // Casts without checking; a body of another type throws ClassCastException.
            return (ConsigneeAddressInfo) getData();
        }
    }
}
