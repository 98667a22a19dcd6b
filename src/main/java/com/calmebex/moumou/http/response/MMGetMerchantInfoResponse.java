/*
 * Server response whose data payload is an MMNetMerchant record.
 */
package com.calmebex.moumou.http.response;

import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetMerchant;

public class MMGetMerchantInfoResponse extends BaseResponse<MMNetMerchant> {
}
