/*
 * Server response whose data payload is an MMNetOrder record.
 */
package com.calmebex.moumou.http.response;

import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetOrder;

public class MMGetOrderListResponse extends BaseResponse<MMNetOrder> {
}
