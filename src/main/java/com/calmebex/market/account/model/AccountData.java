/*
 * Singleton data model that posts the current account token to the member-index URL from the
 * environment config and stores the AccountBean result through BaseData. prepareRequestUrl and
 * prepareRequestBody supply the request, asyncAccount starts it, and clear resets the base state
 * and then drops the stored body.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.AccountBean;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.BaseData;

public class AccountData extends BaseData<AccountBean> {

    private static AccountData mInstance = new AccountData();

    public static AccountData oneInstance() {
        return mInstance;
    }

    @Override
    protected String prepareRequestUrl(int m_nType) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscMemberindex;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int m_nType) {
        ArrayMap<String, Object> body = new ArrayMap<>();
        // The token is read when the request is prepared, so the account that is current at that
        // moment is used.
        body.put("token", FNApplication.getInstance().getAccount().token);
        return body;
    }

    public boolean asyncAccount() {
        // Returns postRequest's boolean unchanged; the request type is always 0, which the prepare
        // methods ignore.
        return postRequest(0, false,false);
    }

    @Override
    public void clear() {
        // Base state is cleared first, then the body is set to null explicitly.
        super.clear();
        setBody(null);
    }
}
