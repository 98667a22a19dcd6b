/*
 * Same model and body type as DefaultAddressPresenter, but for the manage page. An AddressModel
 * loads, and DefaultResult reads the body as a DefaultAddressBean.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.DefaultAddressBean;
import com.calmebex.market.order.model.AddressModel;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Makes an address the default one (manage page).
 */
public class DefaultPresenter extends BasePresenter {

    public DefaultPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        // Each presenter builds its own AddressModel, so state and parameters are not shared with
        // DefaultAddressPresenter.
        return new AddressModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new DefaultResult();
    }

    public static class DefaultResult extends PresenterResult {
        public DefaultAddressBean getDefaultAddressBean() {
            return (DefaultAddressBean) getData();
        }
    }
}
