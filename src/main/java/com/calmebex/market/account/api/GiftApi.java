/*
 * Sends gift calls for adding a gift by number and listing gifts a page at a time. Each request
 * method calls its builder and wraps the resulting string map, with the callback, in a request
 * object whose newRequest() result is returned. Builders take the default params from the base
 * class and put the call's fields under "body". They then serialize the whole map with
 * BooleanParser and return buildSignedParams of that string.
 */
package com.calmebex.market.account.api;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.account.request.GiftAddRequest;
import com.calmebex.market.account.request.GiftListRequest;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class GiftApi extends RequestParamBuilder {

    public static final String TAG = GiftApi.class.getSimpleName();

    private static class SingletonHolder {
        private static final GiftApi INSTANCE = new GiftApi();
    }

    public static GiftApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GiftApi() {
    }

    /**
     * giftNo goes into body unchanged, and the Request returned is whatever
     * GiftAddRequest.newRequest() produces.
     */
    public Request requestGiftAdd(String giftNo, ApiCallback callback) {
        Map<String, String> body = buildGiftAddBody(giftNo);
        return new GiftAddRequest(body, callback).newRequest();
    }

    public Request requestGiftList(int pageIndex, int oneSize, ApiCallback callback) {
        Map<String, String> body = buildGiftListBody(pageIndex, oneSize);
        return new GiftListRequest(body, callback).newRequest();
    }

    /**
     * Paging values sit inside body here, whereas BtaApi places them beside body in the outer map.
     */
    private Map<String, String> buildGiftListBody(int pageIndex, int oneSize) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("pageIndex", pageIndex);
        body.put("onePageSize", oneSize);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    /**
     * Public, so the add body can also be built without sending a request.
     */
    public Map<String, String> buildGiftAddBody(String giftNo) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("giftNo", giftNo);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

}
