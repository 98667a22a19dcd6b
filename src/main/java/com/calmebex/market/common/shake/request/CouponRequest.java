/*
 * Posts a map built by the caller to the coupon endpoint. requestCoupon stores the map and calls
 * postRequest, prepareRequestBody returns it, and getState reads the state from the response body.
 */
package com.calmebex.market.common.shake.request;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.shake.bean.ShakeResult;

/**
 * 摇奖请求券Request
 *
 */
public class CouponRequest extends BaseData<ShakeResult> {

    private ArrayMap<String, Object> params;

    @Override
    protected String prepareRequestUrl(int requestId) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.awardGetCoupon;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int requestId) {
        return params;
    }

    /**
     * Each call replaces the stored parameters before the post.
     */
    public boolean requestCoupon(ArrayMap<String, Object> params) {
        this.params = params;
        return postRequest(0, false, false);
    }

    /**
     * Returns -1 when there is no response body, so callers can tell "no reply" apart from the
     * server's states.
     */
    public int getState() {
        if (getBody() != null) {
            return getBody().getState();
        } else {
            return -1;
        }
    }
}
