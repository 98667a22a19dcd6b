/*
 * Singleton model whose asyncUpdate asks BaseData.postRequest to send request id 0 to the VVIP
 * status update address from AppConfig. The base class calls back prepareRequestUrl for that
 * address and prepareRequestBody, which supplies no parameter map.
 */
package com.calmebex.market.start.model;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;

public class VvipStatusModel extends BaseData {
    private static VvipStatusModel mInstance = new VvipStatusModel();

    public static VvipStatusModel oneInstance() {
        return mInstance;
    }

    @Override
    protected String prepareRequestUrl(int requestId) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscUpdatevvipstatus;
    }

    @Override
    protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int requestId) {
        return null;
    }

    public boolean asyncUpdate() {
        return postRequest(0, false, false);
    }
}
