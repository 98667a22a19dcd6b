/*
 * Builds signed parameter maps for reading feedback info and submitting feedback, from one shared
 * instance created on first use. Both methods nest a body map under the key body of the default
 * params, serialize it to JSON and return the result of buildSignedParams.
 */
package com.calmebex.market.account.comment.request;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.Map;

public class FeedbackRequest extends RequestParamBuilder {

    private static class SingletonHolder {
        private static final FeedbackRequest INSTANCE = new FeedbackRequest();
    }

    public static FeedbackRequest getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private FeedbackRequest(){
    }

    /**
     * 获取反馈信息
     */
    public Map<String, String> getFeedbackInfo() {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // The info request sends an empty body, so only the default params go out.
        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }

    /**
     * 提交反馈信息
     *
     * @param picUrls   图片路径
     * @param content   反馈内容
     * @param phoneType 手机型号
     * @param contact   联系方式
     * @param type      类型
     */
    public Map<String, String> submitFeedback(String picUrls, String content,
                                                 String phoneType, String contact, int type) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> bodyParams = emptyBodyObject();
        // picUrls travels as a single string rather than a list, and type as an integer.
        bodyParams.put("picUrls", picUrls);
        bodyParams.put("content", content);
        bodyParams.put("phoneType", phoneType);
        bodyParams.put("contact", contact);
        bodyParams.put("type", type);

        params.put("body", bodyParams);
        String jsonString = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonString);
    }
}
