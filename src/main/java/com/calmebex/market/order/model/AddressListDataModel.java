/*
 * Requests the consignee address list from the miscGetaddrlist URL with only the base body. It
 * takes no params and keeps no state: getState and getActionCode return 0, and setState and
 * setParams ignore their input.
 */
package com.calmebex.market.order.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.ConsigneeAddressInfo;

public class AddressListDataModel extends BaseRequestModel<ConsigneeAddressInfo> {
    private Context mContext;

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGetaddrlist;
    }

    /**
     * Adds no fields of its own, so whatever the base map holds is what is sent.
     */
    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        return getRequestBody();
    }

    @Override
    public void setParams(Object obj) {
    }

    @Override
    protected int getActionCode() {
        return 0;
    }
}
