/*
 * Holds the page and, optionally, merchantID in the base request's params. requestWithId adds the
 * current user id from MMAdminUser at send time, and the reply is parsed into
 * MMGetOrderListResponse.
 */
package com.calmebex.moumou.http.request;

import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.MMHttpRequest;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.http.response.MMGetOrderListResponse;

/**
 * Asks for a page of the chat user's orders, all of them or those of one merchant.
 */
public class MMOrderListRequest extends MMHttpRequest<MMGetOrderListResponse> {

    public MMOrderListRequest(ActivityCallback callback) {
        super(callback);
    }

    /**
     * Leaving this unset asks for the user's orders with every merchant.
     */
    public void setMerchantID(long merchantID) {
        params.put("merchantID", merchantID);
    }

    public void setPage(int page) {
        params.put("page", page);
    }

    @Override
    public void requestWithId(int type) {
        params.put("userId", MMAdminUser.get().getUserId());
        super.requestWithId(type);
    }

    @Override
    protected String key() { return "orderList"; }

    @Override
    protected Class<MMGetOrderListResponse> responseClass() { return MMGetOrderListResponse.class; }
}
