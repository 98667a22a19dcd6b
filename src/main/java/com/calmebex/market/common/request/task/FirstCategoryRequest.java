/*
 * Fetches the top-level category list and keeps a disk copy of the reply under the endpoint URL.
 * buildBody sends the version last recorded for this list. shouldSkipRequest hands the cached JSON
 * to postWithUserData before deferring to the base class. transformResult either swaps an empty
 * reply for the cached one or, on a new versionNo, rewrites the cache and records the version
 * under CategoryManager.CATEGORY_VERSION_KEY.
 */
package com.calmebex.market.common.request.task;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.DiskCache;
import com.torsano.lib.core.cache.KeyEncoder;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.bean.FirstCategory;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.CategoryManager;

import java.util.Map;

public class FirstCategoryRequest extends BaseRequest {
    public static final String FIRST_CATEGORY_VERSION_NO_KEY = "first_category_version_no";

    public FirstCategoryRequest(ApiCallback callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.generalGetfirstcategory;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new FirstCategory();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> body) {
        // Sends the version that transformResult records, read through the same KeyEncoder-encoded
        // key used by the cache check.
        body.put("versionNo", DiskCache.getInstance(FNApplication.getContext()).getAsString(KeyEncoder.getInstance().encode(FIRST_CATEGORY_VERSION_NO_KEY)));
        return body;
    }


    @Override
    protected Map<String, String> getCustomParams() {
        // No custom parameters; this class adds only versionNo, and adds it to the body.
        return null;
    }

    @Override
    protected ApiResponse transformResult(ApiResponse result) {
        if (result == null) return result;

        boolean needWriteCache = false;
        FirstCategory fc = (FirstCategory) result.getBody();
        // Empty or missing list: the cached reply replaces the result and needWriteCache stays
        // false.
        if (StringHelper.getInstance().isNull(fc) || StringHelper.getInstance().isEmpty(fc.getCategoryList())) {
            // 无数据时使用缓存
            String json = readCache(getUrl());
            result = BooleanParser.getInstance().fromJson(json, getResponseModel().getClass());
        } else if (fc.getVersionNo() != null) {
            String version = DiskCache.getInstance(FNApplication.getContext()).getAsString(KeyEncoder.getInstance().encode(FIRST_CATEGORY_VERSION_NO_KEY));
            // Example: stored "3" and reply "4" writes the cache and sets the flag; a reply of "4"
            // again matches and skips both writes. A null versionNo skips this branch.
            if (!fc.getVersionNo().equals(version)) {
                needWriteCache = true;
                writeCache(getUrl(),
                        BooleanParser.getInstance().toJson(result));
            }
        }

        if (result == null) {
            return null;
        }

        fc = (FirstCategory) result.getBody();
        if (!(StringHelper.getInstance().isNull(fc) || StringHelper.getInstance().isEmpty(fc.getCategoryList()))) {
            // The version is recorded only after the cache write and only when errorCode is 0.
            if (needWriteCache && result.errorCode == 0) {
                DiskCache.getInstance(FNApplication.getContext()).putIndexed(KeyEncoder.getInstance().encode(CategoryManager.CATEGORY_VERSION_KEY),
                        KeyEncoder.getInstance().encode(FIRST_CATEGORY_VERSION_NO_KEY),
                        fc.getVersionNo());
            }
        }
        return result;
    }


    @Override
    protected boolean shouldSkipRequest() {
        String json = readCache(getUrl());
        postWithUserData(json);
        return super.shouldSkipRequest();
    }

}
