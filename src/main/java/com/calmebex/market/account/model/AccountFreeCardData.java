/*
 * Singleton data model that posts the account token and city code to the free-buy card URL and
 * keeps the AccountFreeCardBean result. BaseData runs the request through the two prepare methods
 * once asynFreeCard is called. getBody hands back the stored field directly, and clear empties
 * both the base state and the body.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.AccountFreeCardBean;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.BaseData;

public class AccountFreeCardData extends BaseData<AccountFreeCardBean> {

    private static AccountFreeCardData mInstance = new AccountFreeCardData();

    public static AccountFreeCardData oneInstance() {
        return mInstance;
    }

    @Override
    protected String prepareRequestUrl(int m_nType) {
        return AppConfig.EnvConfig.freeBuyForCardUrl;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int m_nType) {
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("token", FNApplication.getInstance().getAccount().token);
        // Both values are read from the account when the request is prepared. The type argument is
        // ignored, so every request sends the same two keys.
        body.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
        return body;
    }

    public boolean asynFreeCard() {
        // Same postRequest arguments as asyncAccount; the boolean result is passed through.
        return postRequest(0, false,false);
    }

    @Override
    public AccountFreeCardBean getBody() {
        // Returns the stored field as is, which is null after clear or before any response.
        return body;
    }

    @Override
    public void clear() {
        super.clear();
        setBody(null);
    }
}
