/*
 * Builds the merchantInfo call in one of two shapes, kept apart in the base request's params.
 * setParams drops merchantId, groupId and orderId and keeps only params, while setMerchant drops
 * params and puts all three ids. Whichever shape is set, the signed-in user's id from MMAdminUser
 * is added just before sending, so both load and requestWithId carry the current user.
 */
package com.calmebex.moumou.http.request;

import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.MMHttpRequest;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.http.response.MMGetMerchantInfoResponse;

/**
 * Asks for a merchant's chat (merchant, session, topics and the conversation so far) for the
 * signed-in chat user: by merchant id, by the params string a host page hands in (a merchant id or
 * name), or by merchant, group and order.
 */
public class MMMerchantRequest extends MMHttpRequest<MMGetMerchantInfoResponse> {

    public MMMerchantRequest(ActivityCallback callback) {
        super(callback);
    }

    public void setMerchantId(long merchantId) {
        params.put("merchantId", merchantId);
    }

    /**
     * Example: after setMerchant(5, 2, "A1"), a call to setParams("x") leaves only params, plus
     * userId at send time.
     */
    public void setParams(String value) {
        params.remove("merchantId");
        params.remove("groupId");
        params.remove("orderId");
        params.put("params", value);
    }

    public void setMerchant(long merchantId, long groupId, String orderId) {
        params.remove("params");
        params.put("merchantId", merchantId);
        params.put("groupId", groupId);
        params.put("orderId", orderId);
    }

    /** Starts the request; type tells the callback which load it answers. */
    public void load(int type) {
        requestWithId(type);
    }

    @Override
    public void requestWithId(int type) {
        params.put("userId", MMAdminUser.get().getUserId());
        super.requestWithId(type);
    }

    @Override
    protected String key() { return "merchantInfo"; }

    @Override
    protected Class<MMGetMerchantInfoResponse> responseClass() { return MMGetMerchantInfoResponse.class; }
}
