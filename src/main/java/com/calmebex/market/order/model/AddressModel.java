/*
 * Builds the request that sets an address's default flag: prepareRequestUrl returns the
 * miscAdminaddr URL from the active net config, and prepareRequestBody adds action, addr_id and
 * is_default to the map from getRequestBody. setParams must run first, or only action is sent.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.DefaultAddressBean;

/**
 * Makes one address of the book the default (address action 4).
 */
public class AddressModel extends BaseRequestModel<DefaultAddressBean> {
    private AddressRequestData params;

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscAdminaddr;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        body.put("action", action);
        // params is null when setParams never ran or got another type, and then addr_id and
        // is_default are left out.
        if (params != null) {
            body.put("addr_id", params.getAddrId());
            body.put("is_default", params.getIsDefault());
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        // Anything that is not an AddressRequestData, null included, clears params instead of
        // throwing.
        params = obj instanceof AddressRequestData ? (AddressRequestData) obj : null;
    }

    @Override
    protected int getActionCode() {
        return 4;
    }

    @Override
    public int getState() {
        // This model has no states: getState always returns 0 and setState ignores its argument.
        return 0;
    }

    @Override
    public void setState(int state) {
    }

    /** The address and the default flag to set ("1" makes it the default). */
    public static class AddressRequestData {
        private final String addrId;
        private final String isDefault;

        public AddressRequestData(String addrId, String isDefault) {
            this.addrId = addrId;
            this.isDefault = isDefault;
        }

        public String getAddrId() {
            return addrId;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
