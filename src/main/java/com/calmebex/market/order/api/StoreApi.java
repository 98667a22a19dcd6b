/*
 * Builds signed parameter maps for a paged store-list query and a name-and-phone check, and turns
 * each map into a request object through its fetch method. Both builders fill a body map and nest
 * it under "body" in the inherited default params. They then encode the whole map with
 * BooleanParser and sign the result with buildSignedParams. Callers share one instance obtained
 * through getInstance.
 */
package com.calmebex.market.order.api;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.order.api.request.CheckUserInfoRequest;
import com.calmebex.market.order.api.request.StoreListRequest;

import java.util.Map;

/**
 * 店铺相关API
 */
public final class StoreApi extends RequestParamBuilder {

    /**
     * The holder class is initialized on the first call, which creates the single instance at that
     * moment.
     */
    public static StoreApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private StoreApi() {
    }

    /**
     * 店铺列表信息 (一次提货选择门店用)
     *
     * @param page          页码值
     * @param defaultLat    地图默认的纬度
     * @param defaultLng    地图默认的经度
     * @param selectCode    区域code
     * @param searchContent 搜索字符串
     * @param storeId       门店id
     */
    public Request fetchStoreList(int page, String defaultLat, String defaultLng, String selectCode, String searchContent, String storeId, ApiCallback callback) {
        // Arguments pass straight through to buildStoreListParams in the same order; the signed
        // map and callback then go to StoreListRequest.
        return new StoreListRequest(buildStoreListParams(page, defaultLat, defaultLng, selectCode, searchContent, storeId), callback).newRequest();
    }

    /**
     * 检测CP是否要求提供身份信息。
     *
     * @param name  姓名
     * @param phone 电话
     */
    public Request fetchCheckUserInfo(String name, String phone, ApiCallback callback) {
        return new CheckUserInfoRequest(buildCheckUserParams(name, phone), callback).newRequest();
    }

    public Map<String, String> buildCheckUserParams(String name, String phone) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        // Only name and phone are added; no token or channel is put into this body.
        body.put("name", name);
        body.put("phone", phone);
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }

    public Map<String, String> buildStoreListParams(int page, String defaultLat, String defaultLng, String selectCode, String searchContent, String storeId) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        // Each argument is put unchanged under its own key; page stays an int, while the
        // coordinates stay the Strings given.
        body.put("page", page);
        body.put("lat", defaultLat);
        body.put("lng", defaultLng);
        body.put("selectCode", selectCode);
        body.put("searchContent", searchContent);
        body.put("storeId", storeId);
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }

    private static class InstanceHolder {
        private static final StoreApi INSTANCE = new StoreApi();
    }
}
