/*
 * Queries the userinfoIssetpaypassword endpoint through the nested PasswordStateModel, which has
 * no parameters, no state and no action field, so every load sends only the base body. The answer
 * comes back as a ShopCardPassword in PasswordResult.
 */
package com.calmebex.market.order.presenter;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.ShopCardPassword;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Asks whether the member has set a pay password and bound a phone.
 */
public class PayPasswordStatePresenter extends BasePresenter {

    public PayPasswordStatePresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new PasswordStateModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new PasswordResult();
    }

    /**
     * Shares its simple name with PasswordPresenter.PasswordResult but is a separate type, so
     * callers must qualify it with the outer class.
     */
    public static class PasswordResult extends PresenterResult {

        public ShopCardPassword getShopCardPassword() {
            return (ShopCardPassword) getData();
        }
    }

    /** The pay password state request. */
    public static class PasswordStateModel extends BaseRequestModel<ShopCardPassword> {

        @Override
        public String prepareRequestUrl(int action) {
            return AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoIssetpaypassword;
        }

        @Override
        public ArrayMap<String, Object> prepareRequestBody(int action) {
            return getRequestBody();
        }

        /**
         * Ignores its argument, so SET_REQUEST_DATA has no effect on this request.
         */
        @Override
        public void setParams(Object obj) {
        }

        @Override
        protected int getActionCode() {
            return 0;
        }

        @Override
        public int getState() {
            return 0;
        }

        @Override
        public void setState(int state) {
        }
    }
}
