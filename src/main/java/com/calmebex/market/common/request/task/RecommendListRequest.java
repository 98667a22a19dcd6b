/*
 * Requests recommendations from the bigDataRecShopCart endpoint through FNRequest and parses them
 * into NetRecommendList. It takes no caller parameters: buildBody writes all request data into the
 * body, and getCustomParams yields null.
 */
package com.calmebex.market.common.request.task;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.bean.NetRecommendList;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class RecommendListRequest extends BaseRequest {

    public RecommendListRequest(ApiCallback callback) {
        super(callback);
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.bigDataRecShopCart;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new NetRecommendList();
    }

    @Override
    public Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> body) {
        // The device ID and the account uid are read each time buildBody runs rather than kept in
        // fields; getDeviceUdid is inherited.
        body.put("uuid", getDeviceUdid());//设备唯一ID
        body.put("mem_guid", FNApplication.getInstance().getAccount().uid);//用户guid
        body.put("items_id", "");//商品ID
        return body;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return null;
    }

    @Override
    protected ApiResponse transformResult(ApiResponse result) {
        return result;
    }

}
