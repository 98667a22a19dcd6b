/*
 * Adds the user and merchant ids to the parsed history body; MMHistoryMsgRequest.complete sets
 * them from the ids the request was built with.
 */
package com.calmebex.moumou.http.response;

import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetHistoryMsg;

/**
 * A conversation's history, with the user and merchant it was asked for.
 */
public class MMHistoryMsgResponse extends BaseResponse<MMNetHistoryMsg> {
    private String userId;
    private String merchantId;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
}
