/*
 * Describes the marketing price call for BaseRequest: the merchandiseCampInfo address from the
 * environment config, a new NetMarketingPirceInfo as response model, and the signed params from
 * MarketingRequestFactory as custom params.
 */
package com.calmebex.market.common.marketing.request.net;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.marketing.bean.NetMarketingPirceInfo;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class MarketingPriceRequest extends BaseRequest {
    private Map<String, String> params;

    public MarketingPriceRequest(Map<String, String> params, ApiCallback mDataCallback) {
        super(mDataCallback);
        this.params = params;
    }

    @Override
    protected String getUrl() {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.merchandiseCampInfo;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new NetMarketingPirceInfo();
    }

    /**
     * The body is returned unchanged; the price fields are already inside the signed params
     * returned below.
     */
    @Override
    protected Map<String, Object> buildBody(Map<String, Object> body) {
        return body;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return params;
    }
}
