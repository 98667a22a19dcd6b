/*
 * Creates the category requests and the signed maps they carry. Each map's body includes a
 * versionNo read from the disk cache under the same KeyEncoder-encoded keys that
 * ChildCategoryRequest writes, so the request sends the version the client last stored. The
 * first-level request reads its own key in FirstCategoryRequest.buildBody instead.
 */
package com.calmebex.market.common.request2;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.DiskCache;
import com.torsano.lib.core.cache.KeyEncoder;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.Utils;

import java.util.Map;

public final class CategoryManager extends RequestParamBuilder {
    private CategoryManager () {
    }

    public static CategoryManager getInstance () {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CategoryManager INSTANCE = new CategoryManager();
    }

    /**
     * Index key under which both category requests record their version values through
     * DiskCache.putIndexed.
     */
    public static final String CATEGORY_VERSION_KEY = "category_version";

    /**
     * 获取一级分类
     */
    public Request getFirstCategoryRequest (ApiCallback callback) {
        return new com.calmebex.market.common.request.task.FirstCategoryRequest(callback).newRequest();
    }

    /**
     * 获取二级分类
     */
    public Request getChildCategoryRequest (String siSeq, int type, ApiCallback callback) {
        // siSeq is passed twice: once in the signed body and once to the request, which uses it
        // for its cache and version keys; bigData is false.
        return new com.calmebex.market.common.request.task.ChildCategoryRequest(getChildCategoryParams(siSeq, type), siSeq, false, callback).newRequest();
    }

    /**
     * 获取大数据推荐分类
     */
    public Request getBigDataCategoryRequest (ApiCallback callback) {
        // The empty siSeq makes the cache key the bare endpoint URL; bigData selects the recommend
        // endpoint and the shared version key.
        return new com.calmebex.market.common.request.task.ChildCategoryRequest(getCategoryParams(), "", true, callback).newRequest();
    }

    public  Map<String, String> getCategoryParams() {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("mem_guid", FNApplication.getInstance().getAccount().uid);// 用户guid
        // This device ID comes from Utils.getDeviceIdentifier, while RecommendListRequest uses
        // getDeviceUdid.
        body.put("uuid", Utils.getDeviceIdentifier());//设备用户唯一值
        body.put("versionNo", DiskCache.getInstance(FNApplication.getContext()).getAsString(KeyEncoder.getInstance().encode(com.calmebex.market.common.request.task.ChildCategoryRequest.COMMON_CATEGORY_VERSION_NO_KEY)));
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }

    public  Map<String, String> getChildCategoryParams(String siSeq, int type) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("siSeq", siSeq);// 分类ID
        body.put("type", type);

        body.put("versionNo", DiskCache.getInstance(FNApplication.getContext()).getAsString(KeyEncoder.getInstance().encode(com.calmebex.market.common.request.task.ChildCategoryRequest.CHILD_CATEGORY_VERSION_NO_KEY + siSeq)));

        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }
}
