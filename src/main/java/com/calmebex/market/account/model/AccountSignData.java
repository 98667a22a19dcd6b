/*
 * Singleton data model for the sign-in call. It posts an empty body to the sign-in URL from the
 * network config and keeps the AccountSignBean that BaseData stores. clearData drops only the
 * stored body and leaves the other base state as it is.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.AccountSignBean;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;

public class AccountSignData extends BaseData<AccountSignBean> {

    private static AccountSignData mInstance = new AccountSignData();

    public static AccountSignData oneInstance() {
        return mInstance;
    }

    public void clearData() {
        body = null;
    }

    @Override
    protected String prepareRequestUrl(int m_nType) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscSignin;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int m_nType) {
        // No parameters are sent; a new empty map is returned for each request.
        return new ArrayMap<>();
    }

    public boolean asyncSigned() {
        // Same postRequest arguments as the other account models, with the type 0 unused by the
        // prepare methods.
        return postRequest(0, false,false);
    }
}
