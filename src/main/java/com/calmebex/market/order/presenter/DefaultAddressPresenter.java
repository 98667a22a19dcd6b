/*
 * Drives an AddressModel for the address book page. Its parameters reach the model through
 * SET_REQUEST_DATA, and the answer is read as a DefaultAddressBean.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.DefaultAddressBean;
import com.calmebex.market.order.model.AddressModel;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Makes an address the default one (address book page).
 */
public class DefaultAddressPresenter extends BasePresenter {

    public DefaultAddressPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new AddressModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new DefaultAddressResult();
    }

    public static class DefaultAddressResult extends PresenterResult {
        /**
         * Casts without checking; a body of another type throws ClassCastException.
         */
        public DefaultAddressBean getDefaultAddressBean() {
            return (DefaultAddressBean) getData();
        }
    }
}
