/*
 * Builds signed request parameter maps for the message feature's endpoints. Every method starts
 * from buildDefaultParams and puts a body map under the "body" key, either empty from
 * emptyBodyObject or filled with request fields. It serializes the whole map to JSON with KJSON
 * and returns what buildSignedParams produces from that string. One shared instance is reached
 * through getInstance.
 */
package com.calmebex.market.account.message.api;

import com.torsano.lib.core.cache.KJSON;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.Map;

public final class MessageApi extends RequestParamBuilder {

    /**
     * Fixed page size sent with every getMessageList call; paging is controlled only by pageIndex.
     */
    private static final int PAGE_SIZE = 10;

    private MessageApi() {
    }

    public static MessageApi getInstance() {
        // The holder class is initialized on the first call, so the instance is created lazily and
        // once, under the JVM's class-initialization guarantees.
        return InstanceHolder.INSTANCE;
    }

    public Map<String, String> getMessageCategories() {
        Map params = buildDefaultParams();
        params.put("body", emptyBodyObject());
        // buildSignedParams receives only the JSON text, so anything must be in params before this
        // line to be sent.
        return buildSignedParams(KJSON.getInstance().toJson(params));
    }

    public Map<String, String> getMessageList(int type, int pageIndex) {
        Map params = buildDefaultParams();
        Map body = emptyBodyObject();
        body.put("type", type);
        body.put("pageIndex", pageIndex);
        // Example: type 2 and pageIndex 3 give the body {type: 2, pageIndex: 3, pageSize: 10}.
        body.put("pageSize", PAGE_SIZE);
        params.put("body", body);
        return buildSignedParams(KJSON.getInstance().toJson(params));
    }

    public Map<String, String> deleteMessage(String messageId) {
        Map params = buildDefaultParams();
        Map body = emptyBodyObject();
        // The key is spelled messageID, the same as the MsgDetail field the id comes from in list
        // responses.
        body.put("messageID", messageId);
        params.put("body", body);
        return buildSignedParams(KJSON.getInstance().toJson(params));
    }

    public Map<String, String> getUnreadCounts() {
        Map params = buildDefaultParams();
        params.put("body", emptyBodyObject());
        return buildSignedParams(KJSON.getInstance().toJson(params));
    }

    public Map<String, String> getMessageCountByType(int type) {
        Map params = buildDefaultParams();
        Map body = emptyBodyObject();
        body.put("type", type);
        params.put("body", body);
        return buildSignedParams(KJSON.getInstance().toJson(params));
    }

    public Map<String, String> getMessageSettings() {
        Map params = buildDefaultParams();
        params.put("body", emptyBodyObject());
        return buildSignedParams(KJSON.getInstance().toJson(params));
    }

    public Map<String, String> updateMessageSetting(String type, boolean isSubscribe) {
        Map params = buildDefaultParams();
        Map body = emptyBodyObject();
        body.put("type", type);
        // The boolean is sent as an integer, true as 1 and false as 0, the same encoding that
        // MsgSetting.isSubscribe holds.
        body.put("isSubscribe", isSubscribe ? 1 : 0);
        params.put("body", body);
        return buildSignedParams(KJSON.getInstance().toJson(params));
    }

    private static class InstanceHolder {
        private static final MessageApi INSTANCE = new MessageApi();
    }
}
