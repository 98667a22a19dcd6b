/*
 * Singleton model that fetches a HomeEffectBean from the configured flash URL. request starts the
 * post, and clear drops the cached bean.
 */
package com.calmebex.market.home.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.home.bean.HomeEffectBean;

public class HomeEffectModel extends BaseData<HomeEffectBean> {

    private static final boolean DEBUG = false;
    private static HomeEffectModel mInstance = new HomeEffectModel();

    @Override
    public final void loggingJSON(boolean success, String tag, String json) {
        // DEBUG is a compile-time false, so JSON logging is skipped.
        if (DEBUG) {
            super.loggingJSON(success, tag, json);
        }
    }

    @Override
    protected String prepareRequestUrl(int requestType) {
        return AppConfig.EnvConfig.flashUrl;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int requestType) {
        // No body parameters are sent with this request.
        return null;
    }

    public static HomeEffectModel oneInstance() {
        return mInstance;
    }

    public void request() {
        postRequest(0, false, false);
    }

    @Override
    public void clear() {
        body = null;
        super.clear();
    }
}
