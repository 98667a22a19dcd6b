/*
 * Builds the signed parameter map for a paged list filtered by bta_seq, through a lazily created
 * singleton like the other builders in this package.
 */
package com.calmebex.market.account.api;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.Map;

public class BtaApi extends RequestParamBuilder {
    private static final String TAG = BtaApi.class.getSimpleName();

    /**
     * INSTANCE is created when SingletonHolder is first loaded, which happens on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        private static final BtaApi INSTANCE = new BtaApi();
    }

    public static BtaApi getInstance() {
        return BtaApi.SingletonHolder.INSTANCE;
    }

    private BtaApi() {
    }

    public Map<String, String> buildBtaListBody(int pageIndex, int oneSize, String bta_seq) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("btaSeq", bta_seq);
        // paging values go into the outer params, not into body
        params.put("pageIndex", pageIndex);
        params.put("onePageSize", oneSize);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }
}
