/*
 * Builds signed parameter maps for paged lists and for calls with an empty body; it only returns
 * the maps and leaves sending to the caller.
 */
package com.calmebex.market.account.api;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.Map;

public class PagedListApi extends RequestParamBuilder {
    public static final String TAG = PagedListApi.class.getSimpleName();

    private static class SingletonHolder {
        private static final PagedListApi INSTANCE = new PagedListApi();
    }

    public static PagedListApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PagedListApi() {
    }

    /**
     * Arguments run size then page number, the reverse of GiftApi's paging builder, so callers
     * must not swap them; both values go inside body.
     */
    public Map<String, String> buildPagedBody(int size, int pageNum) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("onePageSize", size);
        body.put("pageIndex", pageNum);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    public Map<String, String> buildEmptyBody() {
        Map<String, Object> params = buildDefaultParams();
        params.put("body", emptyBodyObject());
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }
}
