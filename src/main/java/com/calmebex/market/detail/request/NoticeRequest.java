/*
 * Builds signed request parameters for arrival and price notices. Each method starts from
 * buildDefaultParams, fills an empty body object and nests it under "body". It then serializes the
 * whole map with BooleanParser and hands the string to buildSignedParams. The holder class creates
 * the single shared instance on the first getInstance call, and no method keeps state between
 * calls.
 */
package com.calmebex.market.detail.request;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.Map;

/**
 * 用来价格到货通知
 * 
 */
public class NoticeRequest extends RequestParamBuilder {

    public static final String TAG = NoticeRequest.class.getSimpleName();


    private static class InstanceHolder {
        private static final NoticeRequest INSTANCE = new NoticeRequest();
    }

    public static NoticeRequest getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 请求默认信息
     *
     */
    public Map<String, String> requestDefaultInfo(String clickType) {
        // Raw Map types let any key and value be put; clickType is sent under defaultInfo.
        Map request = buildDefaultParams();
        Map body = emptyBodyObject();
        body.put("defaultInfo", clickType);
        request.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(request));
    }



    /**到货通知
     * @param phone 手机号码
     * @param noticeType
     * @param smSeq
     * @param smName
     * @param smUrl
     *
     * */
    public Map<String, String> submitNotice(String phone, String noticeType, String smSeq, String smName, String smUrl){
        Map request = buildDefaultParams();
        Map body = emptyBodyObject();
        // Arguments are put unchecked, so null or empty values reach the serializer as given.
        body.put("phone", phone);
        body.put("noticeType", noticeType);
        body.put("smSeq", smSeq);
        body.put("smName", smName);
        body.put("smUrl", smUrl);
        request.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(request));

    }



    /**带期望价格的通知
     * @param phone 手机号码
     * @param noticeType
     * @param expectPrice 期望价格
     * @param smSeq
     * @param smName
     * @param smUrl
     * @param smPrice  当前售价
     *
     * */
    public Map<String, String> submitNoticeWithPrice(String phone, String noticeType,
                                                     String expectPrice, String smSeq, String smName, String smUrl,
                                                     String smPrice) {
        Map request = buildDefaultParams();
        Map body = emptyBodyObject();
        body.put("phone", phone);
        body.put("noticeType", noticeType);
        // Same fields as submitNotice plus expectPrice and smPrice, both sent as the strings
        // passed in.
        body.put("expectPrice", expectPrice);
        body.put("smSeq", smSeq);
        body.put("smName", smName);
        body.put("smUrl", smUrl);
        body.put("smPrice", smPrice);
        request.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(request));
    }
}
