/*
 * Builds the signed parameter maps and request objects for the misc calls: token, recommendations,
 * city list, version update and device recode. Each builder follows one pattern: default params, a
 * body map nested under "body", JSON serialization, then buildSignedParams. It also supplies
 * getEmptyParams, which the request classes return from getParams. One shared instance comes from
 * getInstance.
 */
package com.calmebex.market.common.request2;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.account.request.TokenRequest;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request.task.CityListRequest;
import com.calmebex.market.common.request.task.DeviceRecodeRequest;
import com.calmebex.market.common.request.task.RecommendListRequest;
import com.calmebex.market.common.request.task.VersionUpdateRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Misc 类接口
 */
public final class MiscRequestManager extends RequestParamBuilder {
    private MiscRequestManager () {
    }

    public static MiscRequestManager getInstance () {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final MiscRequestManager INSTANCE = new MiscRequestManager();
    }

    /**
     * A new HashMap on each call, so no two requests share or alter one map.
     */
    public HashMap<String, String> getEmptyParams() {
        return new HashMap<>();
    }

    /**
     * Signed map with an empty body, built the same way as the other builders.
     */
    public Map<String, String> getBodyParams() {
        Map<String, Object> params = buildDefaultParams();
        params.put("body", emptyBodyObject());
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }

    /**
     * 获取 token
     */
    public Request getAccountRequest (ApiCallback callback) {
        // Only the callback is passed; TokenRequest receives no parameters from here.
        return new TokenRequest(callback).newRequest();
    }

    /**
     * 获取推荐位商品
     */
    public Request getRecommendRequest (ApiCallback callback) {
        // RecommendListRequest fills its own body, so no signed map is built here.
        return new RecommendListRequest(callback).newRequest();
    }

    /**
     * 获取省/市级列表
     *
     * @param province 省
     * @param cityName 市
     */
    public Request getCityListRequest (String province, String cityName, ApiCallback callback) {
        return new CityListRequest(getCityParams(province, cityName), callback).newRequest();
    }

    public Map<String, String> getCityParams(String province, String cityName) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();

        // Both values are put as given, with no null check.
        body.put("province", province);
        body.put("cityName", cityName);

        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }

    /**
     * 版本更新
     *
     * @param network             网络类型
     * @param lastTime            上次检查时间
     * @param lastUpdateVersion   上次更新的版本号
     * @param checkBy             本次检查类型
     * @param callback            回调函数
     */
    public Request getVersionUpdateRequest (int network, Long lastTime, String lastUpdateVersion, String checkBy, ApiCallback callback) {
        return new VersionUpdateRequest(getVersionUpdateParams(network, lastTime, lastUpdateVersion, checkBy), callback).newRequest();
    }

    public Map<String, String> getVersionUpdateParams (int network, Long lastTime, String lastUpdateVersion, String checkBy) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();

        body.put("appVersionNo", getAppVersion());
        // osType is fixed at 1 here and in getDeviceRecodeParams.
        body.put("osType", 1);
        body.put("network", network);
        // The comparison unboxes lastTime, so it must be non-null; 0 leaves last_time out, and any
        // other value is sent.
        if (lastTime != 0) {
            body.put("last_time", lastTime);
        }
        // A null lastUpdateVersion leaves last_update_appVersionNo out; checkBy is sent even when
        // it is null.
        if (lastUpdateVersion != null) {
            body.put("last_update_appVersionNo", lastUpdateVersion);
        }
        body.put("check_by", checkBy);

        params.put("body", body);

        String json = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(json);
    }

    /**
     * 更新送积分接口
     *
     * @param appVersionNo 版本号
     */
    public Request getDeviceRecodeRequest(String appVersionNo) {
        // The caller supplies no callback: DeviceRecodeCallback, which holds this manager, handles
        // the reply by logging.
        return new DeviceRecodeRequest(getDeviceRecodeParams(appVersionNo), new DeviceRecodeCallback(this)).newRequest();
    }

    public Map<String, String> getDeviceRecodeParams(String appVersionNo) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();

        // The version sent is the one passed in, not getAppVersion as in the update check.
        body.put("appVersionNo", appVersionNo);
        body.put("osType", 1);

        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }
}
