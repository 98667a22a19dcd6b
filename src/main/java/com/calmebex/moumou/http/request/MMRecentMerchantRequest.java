/*
 * Puts the user id into params and also keeps it, so complete can stamp it onto the parsed
 * MMRecentMerchantResponse.
 */
package com.calmebex.moumou.http.request;

import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.MMHttpRequest;
import com.calmebex.moumou.http.response.MMRecentMerchantResponse;

/**
 * Asks for the merchants a user has talked with.
 */
public class MMRecentMerchantRequest extends MMHttpRequest<MMRecentMerchantResponse> {
    private String userId;

    public MMRecentMerchantRequest(ActivityCallback callback) {
        super(callback);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        params.put("userId", userId);
    }

    @Override
    protected String key() { return "recentMerchant"; }

    @Override
    protected Class<MMRecentMerchantResponse> responseClass() { return MMRecentMerchantResponse.class; }

    /**
     * Without this call the response's userId stays null, and a listener could not tell whose list
     * it received.
     */
    @Override
    protected void complete(MMRecentMerchantResponse response) {
        response.setUserId(userId);
    }
}
