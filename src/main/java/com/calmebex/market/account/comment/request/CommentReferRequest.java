/*
 * Builds signed parameter maps whose body holds a single referer value, either comment or
 * feedback, from one shared instance created on first use. Both methods nest the body under the
 * key body of the default params, serialize it to JSON and return the map from buildSignedParams.
 */
package com.calmebex.market.account.comment.request;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.Map;

public class CommentReferRequest extends RequestParamBuilder {

    private static class SingletonHolder {
        private static CommentReferRequest INSTANCE = new CommentReferRequest();
    }

    public static CommentReferRequest getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private CommentReferRequest(){

    }

    public Map<String, String> getCommentRefererParams(){
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // The two methods differ only in this literal.
        bodyParams.put("referer", "comment");
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    public Map<String, String> getFeedbackRefererParams(){
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        bodyParams.put("referer", "feedback");
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }
}
