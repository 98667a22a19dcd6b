/*
 * Server response whose data payload is an MMRouterPath record.
 */
package com.calmebex.moumou.http.response;

import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMRouterPath;

public class MMGetRouterPathResponse extends BaseResponse<MMRouterPath> {
}
