/*
 * Describes the marketing goods list call for BaseRequest: the merchandiseCamplist address from
 * the environment config, a new NetMarketingListInfo as response model, and the signed params from
 * MarketingRequestFactory as custom params.
 */
package com.calmebex.market.common.marketing.request.net;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.marketing.bean.NetMarketingListInfo;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class MarketingListRequest extends BaseRequest {
    private Map<String, String> params;

    public MarketingListRequest(Map<String, String> params, ApiCallback mDataCallback) {
        super(mDataCallback);
        this.params = params;
    }

    @Override
    protected String getUrl() {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.merchandiseCamplist;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new NetMarketingListInfo();
    }

    /**
     * The body is returned unchanged; the list fields are already inside the signed params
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
