/*
 * Fetches second-level categories, or with bigData set the big-data recommended categories, and
 * keeps a disk copy of each reply under the URL plus siSeq. shouldSkipRequest hands that cached
 * JSON to postWithUserData before deferring to the base class. transformResult either swaps an
 * empty reply for the cached one, or, when the reply's versionNo differs from the stored one,
 * rewrites the cache and then records the new version under CategoryManager.CATEGORY_VERSION_KEY.
 * CategoryManager reads the same version keys to fill the request body.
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
import com.calmebex.market.common.bean.ChildCategory;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.CategoryManager;

import java.util.Map;

public class ChildCategoryRequest extends BaseRequest {

    private Map<String, String> params;
    /**
     * Category ID, appended to the URL to form the cache key and, without bigData, to the version
     * key; CategoryManager passes an empty string for the big-data request.
     */
    private String siSeq;
    private boolean bigData;
    /**
     * Raw key strings; both this class and CategoryManager pass them through KeyEncoder, so reads
     * and writes meet on the same encoded key.
     */
    public static final String CHILD_CATEGORY_VERSION_NO_KEY = "child_category_version_no";
    public static final String COMMON_CATEGORY_VERSION_NO_KEY = "common_category_version_no";

    public ChildCategoryRequest(Map<String, String> params, String siSeq, boolean bigData, ApiCallback callback) {
        super(callback);
        this.params = params;
        this.siSeq = siSeq;
        this.bigData = bigData;
    }

    @Override
    public String getUrl() {
        return bigData ? EnvConfig.getNetConfig().wirelessAPI.bigDataCategoryRecommend
                : EnvConfig.getNetConfig().wirelessAPI.generalGetchildcategory;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new ChildCategory();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> body) {
        return body;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return params;
    }

    @Override
    protected ApiResponse transformResult(ApiResponse result) {
        if (result == null) return result;
        ChildCategory cc = (ChildCategory) result.getBody();
        boolean needWriteCache = false;
        // Empty reply: the cached JSON is parsed into the response model's class and replaces the
        // result; needWriteCache stays false, so no version is stored.
        if (StringHelper.getInstance().isNull(cc) || StringHelper.getInstance().isEmpty(cc.getCategoryTree())) {
            // 无数据时使用缓存
            String json = readCache(getUrl() + siSeq);
            result = BooleanParser.getInstance().fromJson(json, getResponseModel().getClass());
        } else if (cc.getVersionNo() != null) {
            // Big-data replies share one version key, while other replies have one per siSeq.
            // Example: stored "5" and reply "6" rewrites the cache and sets the flag; a reply of
            // "6" next time matches and writes nothing.
            if (bigData) {
                String version = DiskCache.getInstance(FNApplication.getContext()).getAsString(KeyEncoder.getInstance().encode(COMMON_CATEGORY_VERSION_NO_KEY));
                if (!cc.getVersionNo().equals(version)) {
                    needWriteCache = true;
                    writeCache(getUrl() + siSeq,
                            BooleanParser.getInstance().toJson(result));
                }
            } else {
                String version = DiskCache.getInstance(FNApplication.getContext()).getAsString(KeyEncoder.getInstance().encode(CHILD_CATEGORY_VERSION_NO_KEY + siSeq));
                if (!cc.getVersionNo().equals(version)) {
                    needWriteCache = true;
                    writeCache(getUrl() + siSeq,
                            BooleanParser.getInstance().toJson(result));
                }
            }

        }
        // The parse of the cached JSON can yield null, which is returned as is.
        if (result == null) return null;
        cc = (ChildCategory) result.getBody();
        if (!(StringHelper.getInstance().isNull(cc) || StringHelper.getInstance().isEmpty(cc.getCategoryTree()))) {
            // The version is stored only after its data has been written to the cache and only
            // when errorCode is 0. The non-bigData version key here is built from the body's
            // parentSiSeq.
            if (needWriteCache && result.errorCode == 0) {
                if (bigData) {
                    DiskCache.getInstance(FNApplication.getContext()).putIndexed(KeyEncoder.getInstance().encode(CategoryManager.CATEGORY_VERSION_KEY),
                            KeyEncoder.getInstance().encode(COMMON_CATEGORY_VERSION_NO_KEY),
                            cc.getVersionNo());
                } else {
                    DiskCache.getInstance(FNApplication.getContext()).putIndexed(KeyEncoder.getInstance().encode(CategoryManager.CATEGORY_VERSION_KEY),
                            KeyEncoder.getInstance().encode(CHILD_CATEGORY_VERSION_NO_KEY + cc.getParentSiSeq()),
                            cc.getVersionNo());
                }
            }
        }
        return result;
    }

    @Override
    protected boolean shouldSkipRequest() {
        String json = readCache(getUrl() + siSeq);
        postWithUserData(json);
        return super.shouldSkipRequest();
    }

}
