/*
 * Each setter writes its value into the base request's params as it is called, and the base
 * request sends them under historyMsg. The user and merchant ids are also kept in fields. This
 * lets complete write them onto the parsed MMHistoryMsgResponse, so a receiver can tell which
 * conversation a reply belongs to.
 */
package com.calmebex.moumou.http.request;

import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.MMHttpRequest;
import com.calmebex.moumou.http.response.MMHistoryMsgResponse;

/**
 * Asks for a conversation's messages sent since fromSendTime (seconds); msgNum 0 means all, order
 * 0 oldest first.
 */
public class MMHistoryMsgRequest extends MMHttpRequest<MMHistoryMsgResponse> {
    private String userId;
    private String merchantId;

    public MMHistoryMsgRequest(ActivityCallback callback) {
        super(callback);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        params.put("userId", userId);
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        params.put("merchantId", merchantId);
    }

    public void setMsgNum(int msgNum) {
        params.put("msgNum", msgNum);
    }

    public void setOrder(int order) {
        params.put("order", order);
    }

    public void setFromSendTime(long fromSendTime) {
        params.put("fromSendTime", fromSendTime);
    }

    @Override
    protected String key() { return "historyMsg"; }

    @Override
    protected Class<MMHistoryMsgResponse> responseClass() { return MMHistoryMsgResponse.class; }

    /**
     * Runs with the parsed reply; without these two calls the response's ids would stay null.
     */
    @Override
    protected void complete(MMHistoryMsgResponse response) {
        response.setUserId(userId);
        response.setMerchantId(merchantId);
    }
}
