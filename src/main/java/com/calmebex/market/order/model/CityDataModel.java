/*
 * Requests the city list from cityListUrl with a fixed down level of 4, an empty city name and the
 * locally stored version number. The version number is read from shared preferences through the
 * Context in CityParams. setParams must therefore receive a CityParams with a context for
 * versionNo to be sent. isCacheable returns true, so requestDefault sends the request with its
 * second flag set.
 */
package com.calmebex.market.order.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.SubmitOrderCityInfo;

public class CityDataModel extends BaseRequestModel<SubmitOrderCityInfo> {
    private CityParams params;

    @Override
    protected boolean isCacheable() {
        return true;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.cityListUrl;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        body.put("downLevel", 4);
        body.put("cityName", "");
        // 本地没有 versionNo 时以 "0" 请求，并记下新的版本号
        if (params != null && params.context != null) {
            String versionNo = PreferencesUtils.getString(params.context, "versionNo");
            if (StringUtils.isEmpty(versionNo)) {
                versionNo = "0";
                // The stored value is "0", so later requests also send "0" until a version
                // number is stored.
                PreferencesUtils.putString(params.context, "versionNo", versionNo);
            }
            body.put("versionNo", versionNo);
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        if (obj instanceof CityParams) {
            params = (CityParams) obj;
        } else {
            params = null;
        }
    }

    @Override
    protected int getActionCode() {
        return 0;
    }

    /**
     * Not static, so it can only be created through an existing model instance, as in model.new
     * CityParams(context, code).
     */
    public final class CityParams {
        public Context context;
        public String code;

        public CityParams(Context context, String code) {
            this.context = context;
            this.code = code;
        }
    }
}
