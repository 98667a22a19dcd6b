/*
 * Carries the parsed recent-merchant body plus the userId that MMRecentMerchantRequest.complete
 * copies from its request.
 */
package com.calmebex.moumou.http.response;

import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetRecentMerchant;

/**
 * The merchants a user talked with, with the user it was asked for.
 */
public class MMRecentMerchantResponse extends BaseResponse<MMNetRecentMerchant> {
    private String userId;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
