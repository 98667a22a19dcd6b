/*
 * Builds the signed parameter map for the share data request from default parameters and an empty
 * body object.
 */
package com.calmebex.market.common.share.net;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.Map;

public class ShareRequest extends RequestParamBuilder {
    public final static String TAG = ShareRequest.class.getSimpleName();

    private static ShareRequest sInstance;

    /**
     * Created lazily on the first call, then the same instance is returned.
     */
    public static ShareRequest getInstance() {
        if (sInstance == null) {
            sInstance = new ShareRequest();
        }
        return sInstance;
    }

    public Map<String, String> requestShareData() {
        Map data = buildDefaultParams();
        data.put("body", emptyBodyObject());
        // The map is serialised to JSON with BooleanParser's toJson, and that string is what gets
        // signed.
        return buildSignedParams(BooleanParser.getInstance().toJson(data));
    }
}
